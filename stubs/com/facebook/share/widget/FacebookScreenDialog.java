// Stand-in base of the Facebook SDK's dialogs: show starts the Facebook app's screen for result,
// with the content as extras; the answer reaches the registered callback through CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareModel;

public abstract class FacebookScreenDialog<CONTENT extends ShareModel, RESULT> implements CallbackManager.ResultReader<RESULT> {

    public static final String ACTION_PREFIX = "com.facebook.screen.";

    private static int nextRequestCode = 0xFB00;

    private final Activity activity;
    private final String screen;
    /**
     * New code per instance; the SDK uses one fixed code per dialog type.
     */
    private final int requestCode = nextRequestCode++;

    FacebookScreenDialog(Activity activity, String screen) {
        this.activity = activity;
        this.screen = screen;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        callbackManager.registerCallback(requestCode, callback, this);
    }

    public void show(CONTENT content) {
        start(activity, screen, content, requestCode);
    }

    static void start(Activity activity, String screen, ShareModel content, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_PREFIX + screen).putExtras(content.extras), requestCode);
    }
}
