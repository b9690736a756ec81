/*
 * Shows long toasts one at a time: each new one cancels the previous one, which is kept in the
 * shared static field.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    private static Toast toast;


    private static void cancelToast(Context context) {
        if (toast != null) {
            toast.cancel();
        }
    }


    public static void showToast(Context context, String msg) {
        cancelToast(context);
        toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
    }


}
