// Stand-in for the Facebook SDK's game request dialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog extends FacebookScreenDialog<GameRequestContent, GameRequestDialog.Result> {

    public static final class Result {

        private final String requestId;

        Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }

    public GameRequestDialog(Activity activity) {
        super(activity, "game_request");
    }

    @Override
    public Result read(Intent data) {
        // Only the request id is read; the SDK's result also lists recipients.
        return new Result(data.getStringExtra("request"));
    }
}
