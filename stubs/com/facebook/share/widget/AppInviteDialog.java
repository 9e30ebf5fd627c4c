// Stand-in for the Facebook SDK's app invite dialog. The static show answers to no callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookScreenDialog<AppInviteContent, AppInviteDialog.Result> {

    private static final int STATIC_REQUEST_CODE = 0xFA01;

    public static final class Result {
    }

    public AppInviteDialog(Activity activity) {
        super(activity, "app_invite");
    }

    /**
     * Always true; the SDK's answer depends on the device.
     */
    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        start(activity, "app_invite", content, STATIC_REQUEST_CODE);
    }

    @Override
    public Result read(Intent data) {
        return new Result();
    }
}
