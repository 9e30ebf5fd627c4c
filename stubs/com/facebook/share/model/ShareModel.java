// Stand-in base of the Facebook SDK's share contents: a content is the extras that the Facebook
// app's screen gets.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareModel {

    public final Bundle extras = new Bundle();
}
