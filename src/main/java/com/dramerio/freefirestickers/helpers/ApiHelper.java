/*
 * Holds app-wide helpers around one Context: a symmetric key from a scytale Store that encrypt and
 * decrypt share, a builder that packs API call parameters into one base64 form field, and screen,
 * dialog, network and status-bar utilities. The constructor sets the key, so it must run before
 * encrypt or decrypt. Each request body starts from the fields of a RequestSigner, adds the method
 * name and package name, then adds only the parameters that the chosen method reads.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dramerio.freefirestickers.R;

import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import javax.crypto.SecretKey;

public class ApiHelper {

    /**
     * Used for resources, system services and dialogs, so showDialog needs a context that can show
     * windows.
     */
    private Context context;
    private SecretKey secretKey;

    public ApiHelper(Context context) {
        this.context = context;
        Store purePref = new Store(context);
        // The key under "hdwallpaperenc" is made on first use and read back afterwards.
        if (!purePref.hasKey("hdwallpaperenc"))
            secretKey = purePref.generateSymmetricKey("hdwallpaperenc", null);
        else
            secretKey = purePref.getSymmetricKey("hdwallpaperenc", null);
    }

    /**
     * Returns the ciphertext from scytale's Crypto with the symmetric transformation. On any
     * exception it prints the trace and returns the text "null", so callers must compare against
     * that string rather than check for a null reference.
     */
    public String encrypt(String data) {
        try {
            return new Crypto(Options.TRANSFORMATION_SYMMETRIC).encrypt(data, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }

    /**
     * Like encrypt, this returns the text "null" when the data cannot be decrypted.
     */
    public String decrypt(String data) {
        String decryptedData = "null";
        try {
            decryptedData = new Crypto(Options.TRANSFORMATION_SYMMETRIC).decrypt(data, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }

    /**
     * Only method decides which parameters are read, so callers may pass null or 0 for the rest. A
     * method name that matches no case gets only the signer fields, method_name and package_name.
     */
    public RequestBody buildRequestBody(String method, int page, String idDevice, String type, String catId, String queryText, String itemId, String rate, String name, String email, String password, String phone, String userId, String reportFor) {

        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSigner());
        jsonObject.addProperty("method_name", method);
        jsonObject.addProperty("package_name", context.getPackageName());

        // For example, "user_login" adds just email and password, while "get_wallpaper" adds page,
        // type, cat_id and color_id.
        switch (method) {
            case "get_category":
                jsonObject.addProperty("type", type);
                // cat_ids is left out when catId is null or empty. The other cases add their
                // fields whatever the value.
                if (StringUtils.isNotEmpty(catId))
                    jsonObject.addProperty("cat_ids", catId);
                break;
            case "get_check_favorite":
                jsonObject.addProperty("type", type);
                jsonObject.addProperty("id", itemId);
                jsonObject.addProperty("page", String.valueOf(page));
                break;
            case "user_report":
                jsonObject.addProperty("user_id", userId);
                jsonObject.addProperty("item_id", itemId);
                jsonObject.addProperty("user_txt", queryText);
                jsonObject.addProperty("report_for", reportFor);
                break;
            // edit_profile falls through to also send the registration fields
            case "edit_profile":
                jsonObject.addProperty("user_id", userId);
            case "user_register":
                jsonObject.addProperty("name", name);
                jsonObject.addProperty("email", email);
                jsonObject.addProperty("password", password);
                jsonObject.addProperty("phone", phone);
                break;
            case "user_login":
                jsonObject.addProperty("email", email);
                jsonObject.addProperty("password", password);
                break;
            case "user_profile":
                jsonObject.addProperty("user_id", userId);
                break;
            case "forgot_pass":
                jsonObject.addProperty("email", email);
                break;
            case "get_wallpaper":
                jsonObject.addProperty("page", String.valueOf(page));
                jsonObject.addProperty("type", type);
                jsonObject.addProperty("cat_id", catId);
                // The userId argument carries the colour id for wallpaper listing and search, so
                // callers pass the colour there.
                jsonObject.addProperty("color_id", userId);
                break;
            case "download_wallpaper":
            case "get_single_wallpaper":
                jsonObject.addProperty("wallpaper_id", itemId);
                break;
            case "wallpaper_rate":
                jsonObject.addProperty("post_id", itemId);
                jsonObject.addProperty("device_id", idDevice);
                jsonObject.addProperty("rate", rate);
                break;
            case "get_wallpaper_rate":
                jsonObject.addProperty("post_id", itemId);
                jsonObject.addProperty("device_id", idDevice);
                break;
            case "search_wallpaper":
                jsonObject.addProperty("search_text", queryText);
                jsonObject.addProperty("type", type);
                jsonObject.addProperty("color_id", userId);
                break;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole JSON object is sent as one multipart form field named "data", encoded by
        // RequestSigner.base64Encode.
        builder.addFormDataPart("data", RequestSigner.base64Encode(jsonObject.toString()));
        return builder.build();
    }

    /**
     * Splits the screen width into gridCount equal columns separated by gridCount + 1 gaps, with
     * gap given in dp. For example, on a 1080 px screen at density 2.625 with gridCount 3 and gap
     * 4, each gap is 10.5 px and the width is (1080 - 4 × 10.5) / 3 = 346. A gridCount of 0
     * divides by zero.
     */
    public int calculateItemWidth(int gridCount, int gap) {
        Resources r = context.getResources();
        float gapSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                gap, r.getDisplayMetrics());
        return (int) ((getScreenWidth() - ((gridCount + 1) * gapSize)) / gridCount);
    }

    /**
     * Rewrites only the "&size=300x300" part of the URL, so a URL without it comes back unchanged.
     * An empty screenName counts as portrait, so "...&size=300x300" becomes "...&size=200x350". A
     * name that matches none of the listed screens returns the URL as is.
     */
    public String resizeImageUrl(String url, String screenName) {
        String newSize = "";
        if (screenName.equals(context.getString(R.string.portrait)) || screenName.equals("")) newSize = "&size=200x350";
        else if (screenName.equals(context.getString(R.string.landscape))) newSize = "&size=350x200";
        else if (screenName.equals(context.getString(R.string.square))) return url.replace("&size=300x300", "&size=300x300");
        else if (screenName.equals(context.getString(R.string.details))) return url.replace("&size=300x300", "&size=500x500");
        else if (screenName.equals(context.getString(R.string.home) + "Portrait")) newSize = "&size=400x550";
        else if (screenName.equals(context.getString(R.string.home) + "Landscape")) newSize = "&size=550x400";
        else if (screenName.equals(context.getString(R.string.home) + "Square")) return url.replace("&size=300x300", "&size=500x500");
        else if (screenName.equals(context.getString(R.string.categories))) newSize = "&size=300x250";
        else return url;
        return url.replace("&size=300x300", newSize);
    }

    /**
     * Returns the default display's width in pixels; the height stored in point is not returned.
     */
    public int getScreenWidth() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        point.x = display.getWidth();
        point.y = display.getHeight();
        return point.x;
    }

    /**
     * Shows a dialog that cannot be cancelled. Its only button, OK, has an empty handler and just
     * dismisses it.
     */
    public void showDialog(String title, String message) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context, R.style.ThemeDialog);
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setCancelable(false);
        adb.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }


    /**
     * False when there is no active network, since getActiveNetworkInfo then returns null, and
     * also when a network exists but is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * On API 21 and up, the layout flags let content draw under the status bar and its colour is
     * cleared. On older versions nothing changes.
     */
    public void makeStatusBarTransparent(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
