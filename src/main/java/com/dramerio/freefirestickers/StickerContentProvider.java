/*
 * Serves sticker packs to WhatsApp by building in-memory MatrixCursors from two sources: the
 * bundled packs read through OfflineStickerRepository, and the packs held in StickerPackManager's
 * static list. query turns the UriMatcher code into pack metadata rows or sticker rows, both
 * filtered by packs(). openAssetFile resolves one file of a pack. For a bundled pack it first
 * writes the pack out with OfflineStickerWriter so a real file exists to open. Every call rebuilds
 * the pack list, and the manager's list is loaded from the context only while it is empty. The
 * provider is read-only: insert, delete and update always throw.
 */
package com.dramerio.freefirestickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.dramerio.freefirestickers.base.StickerImage;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.base.offlineSticker.OfflineStickerRepository;
import com.dramerio.freefirestickers.base.offlineSticker.OfflineStickerWriter;
import com.dramerio.freefirestickers.helpers.StickerPackManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The provider that WhatsApp reads packs from, in WhatsApp's sticker provider contract:
 * metadata (every pack) and metadata/<identifier>, stickers/<identifier> (file names and emojis),
 * stickers_asset/<identifier>/<file> (a sticker or the tray image). It answers the bundled packs
 * (the assets, written out by OfflineStickerWriter) and the downloaded and made packs
 * (StickerPackManager, kept by PackLoader). A pack is known by its name, and its fields hold what
 * the callers of StickerPack's constructor pass in their order: author the title, email the
 * publisher, publisher the e-mail, copyright the website, website the privacy policy,
 * privacyPolicy the licence.
 */
public class StickerContentProvider extends ContentProvider {
    public static final String METADATA = "metadata";
    public static final String STICKERS = "stickers";
    public static final String STICKERS_ASSET = "stickers_asset";
    /**
     * Codes returned by MATCHER; a URI matching no pattern gives NO_MATCH and reaches the default
     * branches.
     */
    private static final int PACKS = 1, PACK = 2, PACK_STICKERS = 3, PACK_FILE = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = StickerPackValidator.CONTENT_PROVIDER_AUTHORITY;
        MATCHER.addURI(authority, METADATA, PACKS);
        // "*" matches exactly one path segment, so metadata/a/b matches nothing and query throws
        // "Unknown URI".
        MATCHER.addURI(authority, METADATA + "/*", PACK);
        MATCHER.addURI(authority, STICKERS + "/*", PACK_STICKERS);
        // Two segments, the pack identifier and then the file name; openAssetFile reads them as
        // path segment 1 and the last segment.
        MATCHER.addURI(authority, STICKERS_ASSET + "/*/*", PACK_FILE);
    }

    @Override
    public boolean onCreate() {
        // Nothing is loaded here; packs are read on each call, so getContext() is only used inside
        // the calls.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case PACKS:
                return metadata(packs(null));
            case PACK:
                // An identifier that no pack has gives an empty cursor, not an error.
                return metadata(packs(uri.getLastPathSegment()));
            case PACK_STICKERS:
                // One row per sticker, with its emojis joined by commas: ["a","b"] becomes "a,b",
                // and an empty emoji list becomes "".
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                // Every pack with this name is listed, so a bundled and a managed pack that share
                // a name both add their stickers.
                for (StickerPack pack : packs(uri.getLastPathSegment())) {
                    for (StickerImage sticker : pack.getStickers()) {
                        cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
                return cursor;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Each pack is answered as a non-animated pack: the app's flag marks the packs its users made.
     */
    private Cursor metadata(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"});
        for (StickerPack pack : packs) {
            // Values line up by position with the column array above, so both must change
            // together. The iOS link is always "", the image data version is always "1", and the
            // no-cache and animated flags are always 0.
            cursor.addRow(new Object[]{pack.name, pack.author, pack.email, pack.trayImageName, pack.playStoreUrl, "",
                    pack.publisher, pack.copyright, pack.website, pack.privacyPolicy, "1", 0, 0});
        }
        return cursor;
    }

    /**
     * Every pack, or the one pack with this identifier (none when there is no such pack).
     */
    private List<StickerPack> packs(String identifier) {
        // Bundled packs come first, so an unfiltered listing shows them before the managed ones.
        List<StickerPack> all = new ArrayList<>(bundledPacks());
        if (StickerPackManager.getPacks().isEmpty()) {
            // Loading happens only while the manager's list is empty, so a pack set with no packs
            // is reloaded on every call.
            StickerPackManager.loadPacks(getContext());
        }
        all.addAll(StickerPackManager.getPacks());
        List<StickerPack> packs = new ArrayList<>();
        for (StickerPack pack : all) {
            // A null identifier keeps every pack; otherwise the match against name is exact and
            // case-sensitive.
            if (identifier == null || identifier.equals(pack.name)) {
                packs.add(pack);
            }
        }
        return packs;
    }

    private List<StickerPack> bundledPacks() {
        try {
            return OfflineStickerRepository.getStickerPacks(getContext());
        } catch (Exception e) {
            // Any failure becomes an unchecked IllegalStateException, which leaves query and also
            // openAssetFile, since it is not a FileNotFoundException.
            throw new IllegalStateException("could not read the bundled packs", e);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) == PACK_FILE) {
            // Path segments are [stickers_asset, identifier, file name], so index 1 is the pack
            // identifier.
            File file = findFile(uri.getPathSegments().get(1), uri.getLastPathSegment());
            if (file != null && file.exists()) {
                // Opens the whole file read-only, from offset 0 with no stated length.
                return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                        0, AssetFileDescriptor.UNKNOWN_LENGTH);
            }
        }
        // Reached for any URI that is not a pack file, or when no existing file was found.
        throw new FileNotFoundException(uri.toString());
    }

    private File findFile(String identifier, String fileName) throws FileNotFoundException {
        // Bundled packs are searched first, so a bundled pack hides a managed pack with the same
        // name.
        for (StickerPack pack : bundledPacks()) {
            if (pack.name.equals(identifier)) {
                try {
                    // Runs on every file request, before the File is built, so the file exists for
                    // the exists() check in openAssetFile. A write failure is reported as
                    // FileNotFoundException.
                    OfflineStickerWriter.writeStickerPack(getContext(), pack);
                } catch (IOException e) {
                    throw new FileNotFoundException(e.getMessage());
                }
                // The file name is joined to the pack folder as given.
                return new File(OfflineStickerWriter.getPackFolder(getContext(), identifier), fileName);
            }
        }
        // Only the first pack with this name is examined, because the loop body always returns.
        for (StickerPack pack : packs(identifier)) {
            // A tray image match is taken first; a sticker with the same file name then replaces
            // it, and the last matching sticker wins.
            Uri file = fileName.equals(pack.trayImageName) ? pack.getTrayImageUri() : null;
            for (StickerImage sticker : pack.getStickers()) {
                if (fileName.equals(sticker.imageFileName)) {
                    file = sticker.getUri();
                }
            }
            // The URI's path is used as a local file path, so only file-style URIs resolve to a
            // readable file.
            return file != null ? new File(file.getPath()) : null;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        String authority = StickerPackValidator.CONTENT_PROVIDER_AUTHORITY;
        switch (MATCHER.match(uri)) {
            case PACKS:
                return "vnd.android.cursor.dir/vnd." + authority + "." + METADATA;
            case PACK:
                return "vnd.android.cursor.item/vnd." + authority + "." + METADATA;
            case PACK_STICKERS:
                return "vnd.android.cursor.dir/vnd." + authority + "." + STICKERS;
            case PACK_FILE:
                // Only a lower-case ".png" ending gives image/png; every other name, ".PNG"
                // included, is reported as image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Packs cannot be changed through the provider.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
