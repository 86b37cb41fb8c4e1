/* Stand-in for the Facebook sharing service (a sign-in and social service): it posts nowhere. */
package com.facebook.share.model;

public class SharePhotoContent {
    public static class Builder {
        /**
         * Drops the photo, unlike the SDK's builder, which adds it.
         */
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
