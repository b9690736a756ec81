/*
 * Asks each installed WhatsApp whether it already holds a pack served by this app's provider.
 * isWhitelisted walks the package list, skips packages that isInstalled rejects, and asks each
 * remaining one through hasPack. hasPack queries WhatsApp's whitelist-check provider with this
 * app's authority and the pack identifier, and reads the single result column.
 */
package com.dramerio.freefirestickers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp, through its sticker whitelist provider, whether it already has a pack of this
 * app.
 */
public class StickerPackValidator {

    /**
     * Authority of the app's sticker content provider, the one WhatsApp reads the packs from.
     */
    public static final String CONTENT_PROVIDER_AUTHORITY = "com.dramerio.freefirestickers.stickercontentprovider";

    /**
     * The order only decides which app is asked first; it does not change the result.
     */
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    /**
     * True when every installed WhatsApp (consumer and business) has the pack; false when neither
     * is installed. Each call asks WhatsApp afresh, so refresh changes nothing.
     */
    public static boolean isWhitelisted(Context context, String identifier, boolean refresh) {
        // With only the consumer app installed and holding the pack, the result is true. With both
        // installed and the business app lacking it, the result is false.
        boolean installed = false;
        for (String whatsApp : WHATSAPP_PACKAGES) {
            if (isInstalled(context, whatsApp)) {
                installed = true;
                if (!hasPack(context, whatsApp, identifier)) {
                    return false;
                }
            }
        }
        return installed;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // An installed but disabled app counts as not installed.
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean hasPack(Context context, String whatsApp, String identifier) {
        Uri uri = new Uri.Builder().scheme("content")
                .authority(whatsApp + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", CONTENT_PROVIDER_AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor or an empty cursor means false, and the result must be exactly 1. A
            // cursor without a "result" column makes getColumnIndexOrThrow throw.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
