package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stand-in for Android-Image-Cropper's CropImageView, which its callers use only for its nested
 * types.
 */
public class CropImageView {

    private CropImageView() {
    }

    public enum CropShape {
        /**
         * Only RECTANGLE here; the library also has OVAL.
         */
        RECTANGLE
    }

    public enum Guidelines {
        ON
    }

    public static class CropResult {

        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image, a PNG file in the app's cache dir. */
        public Uri getUri() {
            return uri;
        }
    }
}
