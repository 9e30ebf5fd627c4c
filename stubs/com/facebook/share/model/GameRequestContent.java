// Stand-in for the Facebook SDK's game request content.
package com.facebook.share.model;

public final class GameRequestContent extends ShareModel {

    public static class Builder {

        private final GameRequestContent content = new GameRequestContent();

        public Builder setMessage(String message) {
            content.extras.putString("message", message);
            return this;
        }

        public Builder setTitle(String title) {
            content.extras.putString("title", title);
            return this;
        }

        /**
         * Same object every call; the SDK builds a new one.
         */
        public GameRequestContent build() {
            return content;
        }
    }
}
