package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stand-in for Android-Image-Cropper's CropImageView, which its callers use only for its nested
 * types: b is the crop result, c_2 the crop shape, d_2 the guidelines setting.
 */
public class CropImageView {

    private CropImageView() {
    }

    public enum c_2 {
        RECTANGLE
    }

    public enum d_2 {
        ON
    }

    public static class b {

        private final Uri uri;

        b(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image, a PNG file in the app's cache dir. */
        public Uri g() {
            return uri;
        }
    }
}
