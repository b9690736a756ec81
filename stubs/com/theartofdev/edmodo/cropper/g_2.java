package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Android-Image-Cropper's CropImage (g_2 in the callers): a() starts building a crop
 * request, whose f(activity) lets the user pick an image and crops it in CropImageActivity; the
 * result comes back to the activity's onActivityResult with request code 203, and c(data) reads
 * it.
 */
public class g_2 {

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_RESULT_URI = "result_uri";

    private g_2() {
    }

    public static b a() {
        return new b();
    }

    /** Returns null when no result came back (the user cancelled). */
    public static CropImageView.b c(Intent data) {
        Uri uri = data == null ? null : data.getParcelableExtra(EXTRA_RESULT_URI);
        return uri == null ? null : new CropImageView.b(uri);
    }

    public static class b {

        private int aspectX;
        private int aspectY;

        /** No crop frame is drawn here, so guidelines have nothing to show on. */
        public b e(CropImageView.d_2 guidelines) {
            return this;
        }

        public b c(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        /** The crop is always a rectangle, the one shape there is. */
        public b d(CropImageView.c_2 cropShape) {
            return this;
        }

        public void f(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            if (aspectX > 0 && aspectY > 0) {
                intent.putExtra(EXTRA_ASPECT_X, aspectX);
                intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            }
            activity.startActivityForResult(intent, 203);
        }
    }
}
