/*
 * Holds one sticker pack's metadata and its list of StickerImage entries, and carries the whole
 * pack between components as a Parcel. Two public constructors differ only in how the tray image
 * is given, by name or by Uri. Stickers are then appended with addSticker, which numbers them by
 * position, or replaced all at once with setStickers, which also recomputes totalSize.
 * writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.dramerio.freefirestickers.base;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StickerPack implements Parcelable {
    public String name;
    public String author;
    public String email;
    public final String publisher;
    public final String website;
    public final String privacyPolicy;
    public String license;
    public String trayImageName;
    public Uri trayImageUri;
    public final String copyright;
    public String id;
    public String playStoreUrl;

    /**
     * Shared by reference: getStickers returns this list and setStickers stores the caller's list,
     * so changes on either side show in both.
     */
    private List<StickerImage> stickers;
    /**
     * Recomputed only by setStickers; addSticker leaves it unchanged.
     */
    private long totalSize;
    /**
     * Set only in addSticker, to the list size before the add, and not carried in the Parcel.
     */
    private int stickerCount;
    private boolean published;
    private boolean animated;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected StickerPack(Parcel in) {
        this.stickerCount = 0;
        animated = false;
        name = in.readString();
        author = in.readString();
        email = in.readString();
        trayImageName = in.readString();
        trayImageUri = in.readParcelable(Uri.class.getClassLoader());
        publisher = in.readString();
        copyright = in.readString();
        website = in.readString();
        privacyPolicy = in.readString();
        license = in.readString();
        id = in.readString();
        // Rebuilds the list written by writeTypedList, creating each element through
        // StickerImage.CREATOR.
        stickers = in.createTypedArrayList(StickerImage.CREATOR);
        totalSize = in.readLong();
        playStoreUrl = in.readString();
        published = in.readByte() != 0;
        animated = in.readByte() != 0;
    }

    /**
     * Used when the tray image is known by name: trayImageUri stays null, the sticker list starts
     * empty, and license stays null until setLicense.
     */
    public StickerPack(String id, String name, String author, String email, String trayImageName, String publisher,
                       String copyright, String website, String privacyPolicy) {
        this.stickerCount = 0;
        animated = false;
        // This default link stays until setPlayStoreUrl replaces it.
        playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.app";
        this.id = id;
        this.name = name;
        this.author = author;
        this.email = email;

        this.trayImageName = trayImageName;
        this.trayImageUri = null;
        this.publisher = publisher;
        this.copyright = copyright;
        this.website = website;
        this.privacyPolicy = privacyPolicy;
        this.stickers = new ArrayList();
    }

    /**
     * Used when the tray image comes from a Uri, in which case the tray name is fixed to
     * trayimage.
     */
    public StickerPack(String id, String name, String author, String email, Uri trayImageUri, String publisher,
                       String copyright, String website, String privacyPolicy) {
        this.stickerCount = 0;
        animated = false;
        playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.app";
        this.id = id;
        this.name = name;
        this.author = author;
        this.email = email;
        this.trayImageName = "trayimage";
        this.trayImageUri = trayImageUri;
        this.publisher = publisher;
        this.copyright = copyright;
        this.website = website;
        this.privacyPolicy = privacyPolicy;
        this.stickers = new ArrayList();
    }

    /**
     * The new sticker's identifier is the list size before the add, so on an empty pack three
     * calls give 0, 1 and 2, which findSticker matches by number. Each new sticker starts with an
     * empty emoji list.
     */
    public void addSticker(Uri stickerUri, String emojis, Context context) {
        stickerCount = stickers.size();
        stickers.add(new StickerImage(String.valueOf(stickerCount), stickerUri, new ArrayList<String>()));
    }

    public String getName() {
        return this.name;
    }

    public boolean isPublished() {
        return this.published;
    }

    public String getAuthor() {
        return this.author;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        // A null id reads as "0" here, while writeToParcel still writes the raw field.
        return this.id == null ? "0" : this.id;
    }

    public String getEmail() {
        return this.email;
    }

    /**
     * Looks up by list position, unlike findSticker, which matches by identifier.
     */
    public StickerImage getSticker(int i) {
        return this.stickers.get(i);
    }

    /**
     * Compares each identifier with the decimal string of id and returns the first match or null;
     * for id 2 it looks for "2".
     */
    public StickerImage findSticker(int id) {
        for (StickerImage sticker : stickers) {
            if (sticker.getIdentifier().equals(String.valueOf(id))) {
                return sticker;
            }
        }
        return null;
    }

    public List<StickerImage> getStickers() {
        return this.stickers;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public Uri getTrayImageUri() {
        return this.trayImageUri;
    }

    public boolean isAnimated() {
        return this.animated;
    }

    public void setPlayStoreUrl(String url) {
        this.playStoreUrl = url;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Adopts the given list and sums each sticker's size: sizes 100 and 250 give 350, and an empty
     * list gives 0.
     */
    public void setStickers(List<StickerImage> list) {
        this.stickers = list;
        this.totalSize = 0L;
        for (StickerImage sticker : list) {
            this.totalSize += sticker.size;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.author);
        parcel.writeString(this.email);
        parcel.writeString(this.trayImageName);
        parcel.writeParcelable(this.trayImageUri, flags);
        parcel.writeString(this.publisher);
        parcel.writeString(this.copyright);
        parcel.writeString(this.website);
        parcel.writeString(this.privacyPolicy);
        parcel.writeString(this.license);
        parcel.writeString(this.id);
        parcel.writeTypedList(this.stickers);
        parcel.writeLong(this.totalSize);
        parcel.writeString(this.playStoreUrl);
        parcel.writeByte(this.published ? (byte) 1 : 0);
        parcel.writeByte(this.animated ? (byte) 1 : 0);
    }

    /**
     * Parcelable requires this; Android uses it to rebuild packs and arrays of packs from a
     * Parcel.
     */
    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel parcel) {
            return new StickerPack(parcel);
        }

        @Override
        public StickerPack[] newArray(int i) {
            return new StickerPack[i];
        }
    };
}
