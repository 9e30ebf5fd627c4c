// Stand-in for the Facebook SDK's photo share content.
package com.facebook.share.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class SharePhotoContent extends ShareModel {

    public static class Builder {

        private final SharePhotoContent content = new SharePhotoContent();
        private final ArrayList<Bitmap> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo.bitmap);
            return this;
        }

        /**
         * Same object every call; the SDK builds a new one.
         */
        public SharePhotoContent build() {
            content.extras.putParcelableArrayList("photos", photos);
            return content;
        }
    }
}
