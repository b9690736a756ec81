/*
 * Wraps one tray-icon string from the JSON images key and parcels it, so that StickerPack can
 * carry a typed list of icons.
 */
package com.dramerio.freefirestickers.l;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrayIcon implements Parcelable {

    @SerializedName("images")
    @Expose
    private String images;


    /**
     * The whole parcel is this one string: the constructor reads exactly what writeToParcel
     * writes. Any added field must be written and read in matching order.
     */
    protected TrayIcon(Parcel in) {
        images = in.readString();
    }

    public static final Creator<TrayIcon> CREATOR = new Creator<TrayIcon>() {
        @Override
        public TrayIcon createFromParcel(Parcel in) {
            return new TrayIcon(in);
        }

        @Override
        public TrayIcon[] newArray(int size) {
            return new TrayIcon[size];
        }
    };

    public String getImages() {
        return images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(images);
    }
}
