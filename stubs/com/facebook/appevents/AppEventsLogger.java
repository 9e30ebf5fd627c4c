// Stand-in for the Facebook SDK's app events: the app's activation is not sent anywhere.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
