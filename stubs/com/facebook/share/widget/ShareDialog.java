// Stand-in for the Facebook SDK's share dialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareModel;

public class ShareDialog extends FacebookScreenDialog<ShareModel, Sharer.Result> {

    public ShareDialog(Activity activity) {
        super(activity, "share");
    }

    /**
     * Ignores the content type; the SDK checks it.
     */
    public static boolean canShow(Class<? extends ShareModel> contentType) {
        return true;
    }

    @Override
    public Sharer.Result read(Intent data) {
        return new Sharer.Result();
    }
}
