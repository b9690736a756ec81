/*
 * Holds process-wide settings as public static fields that any class can read and write; they live
 * only in memory, so they return to these initial values each time the process starts.
 */
package com.dramerio.freefirestickers.helpers;

import android.net.Uri;

import java.io.File;

public class AppConfig {

    public static String apiUrl = "https://www.appcontent.example/cinemagallery/api.php";
    public static Boolean adsEnabled = false;
    public static Boolean premiumEnabled = true, debugMode = false;
    public static Boolean showRateDialog = true, showShareDialog = true;
    public static Boolean showDownloadDialog = true, offlineMode = false, notificationsEnabled = true;
    public static Boolean firstRun = false, updateAvailable = false;
    /**
     * These stay at zero until some caller assigns them.
     */
    public static int gridSpan, gridRows, gridColumns;
    /**
     * Click counters of the screens that show an interstitial every so many clicks.
     */
    public static int adCounter, adClickCount, waStatusCount, wallpaperCount;
    public static Uri imageUri;
    public static File cacheFile;

}
