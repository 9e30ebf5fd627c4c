// Stand-in for the Facebook SDK's app invite content.
package com.facebook.share.model;

public final class AppInviteContent extends ShareModel {

    public static class Builder {

        private final AppInviteContent content = new AppInviteContent();

        public Builder setApplinkUrl(String applinkUrl) {
            content.extras.putString("applinkUrl", applinkUrl);
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            content.extras.putString("previewImageUrl", previewImageUrl);
            return this;
        }

        /**
         * Same object on every call; the SDK builds a new one.
         */
        public AppInviteContent build() {
            return content;
        }
    }
}
