// Stand-in for the Facebook SDK's link share content.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareModel {

    public static class Builder {

        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.extras.putString("contentUrl", contentUrl.toString());
            return this;
        }

        /**
         * Same object every call, unlike the SDK.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
