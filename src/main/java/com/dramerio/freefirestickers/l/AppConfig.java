/*
 * Holds the app's remote configuration as Gson maps it from JSON, and lets it travel between
 * Android components as a Parcelable. Gson fills each field through its @SerializedName key. The
 * object can then be written with writeToParcel and rebuilt by CREATOR through the Parcel
 * constructor, which reads the fields back in exactly the order they were written. Values stay as
 * raw strings and as integer or string lists, so callers must interpret numbers and on/off flags.
 * List getters turn a null list into an empty one, while string getters pass null through
 * unchanged.
 */
package com.dramerio.freefirestickers.l;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * With no no-argument constructor, Gson builds instances without running one, so every field whose
 * key is absent from the JSON stays null.
 */
public class AppConfig  implements Parcelable {

    @SerializedName("app_name")
    private String appName;
    /**
     * Integer lists expect JSON arrays of whole numbers; for example, [12, 15] becomes a List
     * holding 12 and 15.
     */
    @SerializedName("sticker_pack_ids")
    private List<Integer> stickerPackIds;
    @SerializedName("wallpaper_cat_ids")
    private List<Integer> wallpaperCatIds;
    @SerializedName("wallpaper_all_cat_ids")
    private List<Integer> wallpaperAllCatIds;
    /**
     * The key is singular but the field is a List, so Gson needs a JSON array here; a bare number
     * under this key makes parsing fail.
     */
    @SerializedName("stickermaker_wall_cat_id")
    private List<Integer> stickerMakerWallCatIds;
    @SerializedName("video_cat_ids")
    private List<Integer> videoCatIds;
    /**
     * Feature flags stay as strings. Gson's string reading also accepts a JSON number or boolean,
     * so 1 arrives as "1" and true as "true", and any check must compare strings.
     */
    @SerializedName("enable_sticker_flag")
    private String enableStickerFlag;
    @SerializedName("enable_video_flag")
    private String enableVideoFlag;
    @SerializedName("enable_wallpaper_flag")
    private String enableWallpaperFlag;
    @SerializedName("title_activity_sticker_packs_list")
    private String titleActivityStickerPacksList;
    /**
     * A string list; unlike the integer lists, it is parcelled with writeStringList and
     * createStringArrayList.
     */
    @SerializedName("search_keyword")
    private  List<String> searchKeywords;
    @SerializedName("initial_popuptitle")
    private String initialPopupTitle;
    @SerializedName("initial_popupdescription")
    private String initialPopupDescription;
    @SerializedName("initial_popupimage")
    private String initialPopupImage;
    @SerializedName("exit_title")
    private String exitTitle;
    @SerializedName("exit_description")
    private String exitDescription;
    @SerializedName("exit_image")
    private String exitImage;
    /**
     * Ad unit ids for the two networks follow as plain strings with no validation; a missing key
     * makes the getter return null.
     */
    @SerializedName("ads_google_app_id")
    private String adsGoogleAppId;
    @SerializedName("ads_google_banner_id_android")
    private String adsGoogleBannerIdAndroid;
    @SerializedName("ads_google_interstitial_id_android")
    private String adsGoogleInterstitialIdAndroid;
    @SerializedName("ads_google_native_id_android")
    private String adsGoogleNativeIdAndroid;
    @SerializedName("ads_google_reward")
    private String adsGoogleReward;
    @SerializedName("fb_app_id")
    private String fbAppId;
    @SerializedName("ads_facebook_native_banner_id_android")
    private String adsFacebookNativeBannerIdAndroid;
    @SerializedName("ads_facebook_interstitial_id_android")
    private String adsFacebookInterstitialIdAndroid;
    @SerializedName("ads_facebook_native_id_android")
    private String adsFacebookNativeIdAndroid;
    /**
     * Per-section enable flags, one per network for the sticker, wallpaper, wastatus and video
     * sections, kept as raw strings like the feature flags above.
     */
    @SerializedName("sticker_google_ad_enable")
    private String stickerGoogleAdEnable;
    @SerializedName("sticker_fb_ad_enable")
    private String stickerFbAdEnable;
    @SerializedName("wallpaper_google_ad_enable")
    private String wallpaperGoogleAdEnable;
    @SerializedName("wallpaper_fb_ad_enable")
    private String wallpaperFbAdEnable;

    @SerializedName("wastatus_google_ad_enable")
    private String wastatusGoogleAdEnable;
    @SerializedName("wastatus_fb_ad_enable")
    private String wastatusFbAdEnable;
    @SerializedName("video_google_ad_enable")
    private String videoGoogleAdEnable;
    @SerializedName("video_fb_ad_enable")
    private String videoFbAdEnable;
    /**
     * These counts are held as strings, so a caller needing a number must parse them and handle
     * null or non-numeric text.
     */
    @SerializedName("show_ads_swipe_count")
    private String showAdsSwipeCount;
    @SerializedName("show_native_ads_row")
    private String showNativeAdsRow;
    @SerializedName("show_interstitial_onclicked")
    private String showInterstitialOnClicked;

    @SerializedName("notification_title")
    private String notificationTitle;
    @SerializedName("notification_description")
    private String notificationDescription;
    @SerializedName("notification_image")
    private String notificationImage;

    /**
     * This key and ShareTheApp below use mixed case, unlike the snake_case keys around them, and
     * must stay so to match the JSON.
     */
    @SerializedName("ShareWebsiteURL")
    private String shareWebsiteUrl;
    @SerializedName("feedback_email")
    private String feedbackEmail;
    @SerializedName("shareapp_link")
    private String shareAppLink;
    /**
     * The field name and its key are spelled differently; only the annotation value is matched
     * against the JSON.
     */
    @SerializedName("copyrights_alart_description")
    private String copyrightsAlertDescription;
    @SerializedName("ShareTheApp")
    private String shareTheApp;
    @SerializedName("privacy_policy")
    private String privacyPolicy;
    @SerializedName("terms_of_policy")
    private String termsOfPolicy;

    /**
     * The wallpaper page's settings: an ad slot after every ad_interval wallpapers, when the
     * primary or the secondary ad network has status "1" and a unit id; tags are what the page
     * searches wallpapers for.
     */
    @SerializedName("ad_interval")
    private String adInterval;
    @SerializedName("primary_ad_status")
    private String primaryAdStatus;
    @SerializedName("primary_ad_unit_id")
    private String primaryAdUnitId;
    @SerializedName("secondary_ad_status")
    private String secondaryAdStatus;
    @SerializedName("secondary_ad_unit_id")
    private String secondaryAdUnitId;
    /**
     * Tags round-trip as a string list: writeStringList writes it last and createStringArrayList
     * reads it last.
     */
    @SerializedName("tags")
    private List<String> tags;

    /**
     * Reads in the same order, and with the same Parcel methods, as writeToParcel; that sequence
     * is the format, so a field added, removed or moved in one method must change at the same
     * position in the other. Because so many neighbours are strings, a slip usually does not throw
     * but shifts values: for example, reading enableStickerFlag before appName would give each the
     * other's value.
     */
    protected AppConfig(Parcel in) {
        appName = in.readString();
        enableStickerFlag = in.readString();
        enableVideoFlag = in.readString();
        enableWallpaperFlag = in.readString();
        titleActivityStickerPacksList = in.readString();
        // createStringArrayList pairs with writeStringList. A null list, written as a length of
        // -1, comes back as null rather than empty.
        searchKeywords = in.createStringArrayList();
        initialPopupTitle = in.readString();
        initialPopupDescription = in.readString();
        initialPopupImage = in.readString();
        // Pairs with writeList. A null list comes back as null.
        stickerPackIds = in.readArrayList(Integer.class.getClassLoader());
        wallpaperCatIds = in.readArrayList(Integer.class.getClassLoader());
        wallpaperAllCatIds = in.readArrayList(Integer.class.getClassLoader());
        stickerMakerWallCatIds = in.readArrayList(Integer.class.getClassLoader());
        videoCatIds = in.readArrayList(Integer.class.getClassLoader());
        // Strings resume after the five integer lists. The list reads must come first because each
        // one consumes its own length-prefixed block.
        exitTitle = in.readString();
        exitDescription = in.readString();
        exitImage = in.readString();
        adsGoogleAppId = in.readString();
        adsGoogleBannerIdAndroid = in.readString();
        adsGoogleInterstitialIdAndroid = in.readString();
        adsGoogleNativeIdAndroid = in.readString();
        adsGoogleReward = in.readString();
        fbAppId = in.readString();
        adsFacebookNativeBannerIdAndroid = in.readString();
        adsFacebookInterstitialIdAndroid = in.readString();
        adsFacebookNativeIdAndroid = in.readString();
        stickerGoogleAdEnable = in.readString();
        stickerFbAdEnable = in.readString();
        wallpaperGoogleAdEnable = in.readString();
        wallpaperFbAdEnable = in.readString();
        wastatusGoogleAdEnable = in.readString();
        wastatusFbAdEnable = in.readString();
        videoGoogleAdEnable = in.readString();
        videoFbAdEnable = in.readString();
        showAdsSwipeCount = in.readString();
        showNativeAdsRow = in.readString();
        showInterstitialOnClicked = in.readString();
        notificationTitle = in.readString();
        notificationDescription = in.readString();
        notificationImage = in.readString();
        shareWebsiteUrl = in.readString();
        feedbackEmail = in.readString();
        shareAppLink = in.readString();
        copyrightsAlertDescription = in.readString();
        shareTheApp = in.readString();
        privacyPolicy = in.readString();
        termsOfPolicy = in.readString();
        // The wallpaper ad and tag fields sit at the tail of the parcel, after termsOfPolicy,
        // mirroring their place in writeToParcel.
        adInterval = in.readString();
        primaryAdStatus = in.readString();
        primaryAdUnitId = in.readString();
        secondaryAdStatus = in.readString();
        secondaryAdUnitId = in.readString();
        tags = in.createStringArrayList();
    }

    /**
     * Android looks this up by the exact name CREATOR when unparceling; newArray supports reading
     * typed arrays.
     */
    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

    public String getStickerFbAdEnable() {
        return stickerFbAdEnable;
    }

    public String getStickerGoogleAdEnable() {
        return stickerGoogleAdEnable;
    }

    /**
     * A null list gives a new empty ArrayList on each call, and it is not stored, so adding to it
     * leaves the config unchanged. A non-null list is returned itself, so a caller's edits do
     * change the config.
     */
    public List<Integer> getStickerPackIds() {
        return stickerPackIds == null ? new ArrayList<>() : stickerPackIds;
    }

    public List<Integer> getStickerMakerWallCatIds() {
        return stickerMakerWallCatIds == null ? new ArrayList<>() : stickerMakerWallCatIds;
    }

    public String getVideoFbAdEnable() {
        return videoFbAdEnable;
    }

    public String getVideoGoogleAdEnable() {
        return videoGoogleAdEnable;
    }

    public List<Integer> getWallpaperAllCatIds() {
        return wallpaperAllCatIds == null ? new ArrayList<>() : wallpaperAllCatIds;
    }

    public String getWallpaperFbAdEnable() {
        return wallpaperFbAdEnable;
    }

    public String getWallpaperGoogleAdEnable() {
        return wallpaperGoogleAdEnable;
    }

    public String getWastatusFbAdEnable() {
        return wastatusFbAdEnable;
    }

    public String getWastatusGoogleAdEnable() {
        return wastatusGoogleAdEnable;
    }

    public String getAdsFacebookInterstitialIdAndroid() {
        return adsFacebookInterstitialIdAndroid;
    }

    public String getAdsFacebookNativeBannerIdAndroid() {
        return adsFacebookNativeBannerIdAndroid;
    }

    public String getAdsFacebookNativeIdAndroid() {
        return adsFacebookNativeIdAndroid;
    }

    public String getAdsGoogleBannerIdAndroid() {
        return adsGoogleBannerIdAndroid;
    }

    /**
     * Returns 0 because the parcel holds only strings and lists, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdsGoogleInterstitialIdAndroid() {
        return adsGoogleInterstitialIdAndroid;
    }

    public String getAdsGoogleNativeIdAndroid() {
        return adsGoogleNativeIdAndroid;
    }

    public String getAdsGoogleReward() {
        return adsGoogleReward;
    }

    public String getAppName() {
        return appName;
    }

    public String getExitDescription() {
        return exitDescription;
    }

    public String getExitImage() {
        return exitImage;
    }

    public String getExitTitle() {
        return exitTitle;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public String getInitialPopupDescription() {
        return initialPopupDescription;
    }

    public String getInitialPopupImage() {
        return initialPopupImage;
    }

    public String getInitialPopupTitle() {
        return initialPopupTitle;
    }

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public String getNotificationImage() {
        return notificationImage;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    /**
     * Follows the same null-to-empty rule as getStickerPackIds.
     */
    public List<String> getSearchKeywords() {
        return searchKeywords == null ? new ArrayList<>() : searchKeywords;
    }

    public String getShareWebsiteUrl() {
        return shareWebsiteUrl;
    }

    public String getShowAdsSwipeCount() {
        return showAdsSwipeCount;
    }

    public String getShowInterstitialOnClicked() {
        return showInterstitialOnClicked;
    }

    public String getShowNativeAdsRow() {
        return showNativeAdsRow;
    }

    public String getAdInterval() {
        return adInterval;
    }

    public String getPrimaryAdStatus() {
        return primaryAdStatus;
    }

    public String getPrimaryAdUnitId() {
        return primaryAdUnitId;
    }

    public String getSecondaryAdStatus() {
        return secondaryAdStatus;
    }

    public String getSecondaryAdUnitId() {
        return secondaryAdUnitId;
    }

    public List<String> getTags() {
        return tags == null ? new ArrayList<>() : tags;
    }

    /**
     * Writes every field in the fixed order the Parcel constructor reads. The flags argument goes
     * unused because no field is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(enableStickerFlag);
        dest.writeString(enableVideoFlag);
        dest.writeString(enableWallpaperFlag);
        dest.writeString(titleActivityStickerPacksList);
        dest.writeStringList(searchKeywords);
        dest.writeString(initialPopupTitle);
        dest.writeString(initialPopupDescription);
        dest.writeString(initialPopupImage);
        // writeList stores each Integer with a type tag, which readArrayList in the constructor
        // decodes with the supplied class loader.
        dest.writeList(stickerPackIds);
        dest.writeList(wallpaperCatIds);
        dest.writeList(wallpaperAllCatIds);
        dest.writeList(stickerMakerWallCatIds);
        dest.writeList(videoCatIds);
        dest.writeString(exitTitle);
        dest.writeString(exitDescription);
        dest.writeString(exitImage);
        dest.writeString(adsGoogleAppId);
        dest.writeString(adsGoogleBannerIdAndroid);
        dest.writeString(adsGoogleInterstitialIdAndroid);
        dest.writeString(adsGoogleNativeIdAndroid);
        dest.writeString(adsGoogleReward);
        dest.writeString(fbAppId);
        dest.writeString(adsFacebookNativeBannerIdAndroid);
        dest.writeString(adsFacebookInterstitialIdAndroid);
        dest.writeString(adsFacebookNativeIdAndroid);
        dest.writeString(stickerGoogleAdEnable);
        dest.writeString(stickerFbAdEnable);
        dest.writeString(wallpaperGoogleAdEnable);
        dest.writeString(wallpaperFbAdEnable);
        dest.writeString(wastatusGoogleAdEnable);
        dest.writeString(wastatusFbAdEnable);
        dest.writeString(videoGoogleAdEnable);
        dest.writeString(videoFbAdEnable);
        dest.writeString(showAdsSwipeCount);
        dest.writeString(showNativeAdsRow);
        dest.writeString(showInterstitialOnClicked);
        dest.writeString(notificationTitle);
        dest.writeString(notificationDescription);
        dest.writeString(notificationImage);
        dest.writeString(shareWebsiteUrl);
        dest.writeString(feedbackEmail);
        dest.writeString(shareAppLink);
        dest.writeString(copyrightsAlertDescription);
        dest.writeString(shareTheApp);
        dest.writeString(privacyPolicy);
        dest.writeString(termsOfPolicy);
        dest.writeString(adInterval);
        dest.writeString(primaryAdStatus);
        dest.writeString(primaryAdUnitId);
        dest.writeString(secondaryAdStatus);
        dest.writeString(secondaryAdUnitId);
        // This is the last entry written, so anything appended after it must also be read after
        // tags in the constructor.
        dest.writeStringList(tags);
    }
}
