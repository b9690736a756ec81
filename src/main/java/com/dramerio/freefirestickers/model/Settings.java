/*
 * Carries eight config strings across an Intent as a Parcelable. The AppConfig constructor copies
 * them once. writeToParcel writes them in field order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The getters only return the stored strings, so
 * flags and the interval are never parsed here.
 */
package com.dramerio.freefirestickers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dramerio.freefirestickers.l.AppConfig;

/**
 * The ad and contact settings that a sticker screen is handed as the extra "setting". They come
 * from the config (l.AppConfig) that the server sends and SettingsStore keeps: the sticker ad
 * flags, the interstitial ids and interval, website, email and privacy policy. Flags are the raw
 * strings, "1" meaning on.
 */
public class Settings implements Parcelable {
    /**
     * Taken from getShowInterstitialOnClicked and kept as a string, so callers must parse it
     * themselves.
     */
    private final String adInterval;
    private final String googleAdsEnabled;
    private final String facebookAdsEnabled;
    private final String googleAdId;
    private final String facebookAdId;
    private final String website;
    private final String email;
    private final String privacyPolicy;

    /**
     * Reads each config getter once, and the object keeps no reference to config. Later changes to
     * that config are therefore not seen, and a null config throws here.
     */
    public Settings(AppConfig config) {
        adInterval = config.getShowInterstitialOnClicked();
        googleAdsEnabled = config.getStickerGoogleAdEnable();
        facebookAdsEnabled = config.getStickerFbAdEnable();
        googleAdId = config.getAdsGoogleInterstitialIdAndroid();
        facebookAdId = config.getAdsFacebookInterstitialIdAndroid();
        website = config.getShareWebsiteUrl();
        email = config.getFeedbackEmail();
        privacyPolicy = config.getPrivacyPolicy();
    }

    /**
     * Read in the order writeToParcel writes.
     */
    protected Settings(Parcel in) {
        // A field added or moved in writeToParcel must be added or moved here as well. Otherwise
        // every later field takes its neighbour's value, for example the website landing in email.
        adInterval = in.readString();
        googleAdsEnabled = in.readString();
        facebookAdsEnabled = in.readString();
        googleAdId = in.readString();
        facebookAdId = in.readString();
        website = in.readString();
        email = in.readString();
        privacyPolicy = in.readString();
    }

    /**
     * Used by getParcelableExtra and the other Parcel readers to rebuild a Settings; Parcelable
     * requires it under this exact name.
     */
    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    /**
     * How many counted views an interstitial waits for.
     */
    public String getAdInterval() {
        return adInterval;
    }

    public String getGoogleAdsEnabled() {
        return googleAdsEnabled;
    }

    /**
     * The same flag as getGoogleAdsEnabled, under the name the home page uses.
     */
    public String getAdmobStatus() {
        // Returns the same field as getGoogleAdsEnabled, so the two can never disagree.
        return googleAdsEnabled;
    }

    public String getFacebookAdsEnabled() {
        return facebookAdsEnabled;
    }

    /**
     * The same flag as getFacebookAdsEnabled, under the name the home page uses.
     */
    public String getFacebookStatus() {
        return facebookAdsEnabled;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    public String getFacebookAdId() {
        return facebookAdId;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor relies on; every value is
        // written even when null.
        dest.writeString(adInterval);
        dest.writeString(googleAdsEnabled);
        dest.writeString(facebookAdsEnabled);
        dest.writeString(googleAdId);
        dest.writeString(facebookAdId);
        dest.writeString(website);
        dest.writeString(email);
        dest.writeString(privacyPolicy);
    }
}
