/*
 * Builds the list of bundled packs by parsing the asset contents.json on every call. Each pack
 * entry becomes a StickerPack, and each of its sticker entries becomes a StickerImage whose
 * content Uri points under the pack's identifier. getStickerUri shapes those Uris and
 * resolveTrayImageUri reuses it, so sticker Uris and tray Uris share one path layout.
 */
package com.dramerio.freefirestickers.base.offlineSticker;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.dramerio.freefirestickers.StickerContentProvider;
import com.dramerio.freefirestickers.StickerPackValidator;
import com.dramerio.freefirestickers.base.StickerImage;
import com.dramerio.freefirestickers.base.StickerPack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The packs bundled in the app's assets: contents.json lists them, and a folder named after each
 * pack's identifier holds its tray image and stickers. Their images are read through the app's
 * sticker content provider.
 */
public class OfflineStickerRepository {

    /**
     * A pack keeps its identifier in name, its title in author and its publisher in email, as the
     * other callers of StickerPack's constructor do.
     */
    public static ArrayList<StickerPack> getStickerPacks(Context context) throws IOException, JSONException {
        String json;
        try (InputStream in = context.getAssets().open("contents.json")) {
            // The \\A delimiter matches only the start of input, so next() returns the whole file
            // as one token; a file with no content has no token, and next() then throws
            // NoSuchElementException.
            json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        ArrayList<StickerPack> packs = new ArrayList<>();
        // getJSONArray and the getString calls below throw JSONException when a key is missing, so
        // one incomplete entry stops the whole load and no packs are returned.
        JSONArray list = new JSONObject(json).getJSONArray("sticker_packs");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            String identifier = item.getString("identifier");
            StickerPack pack = new StickerPack(item.getString("premium"), identifier, item.getString("name"),
                    item.getString("publisher"), item.getString("tray_image_file"), item.getString("publisher_email"),
                    item.getString("publisher_website"), item.getString("privacy_policy_website"),
                    item.getString("license_agreement_website"));
            ArrayList<StickerImage> stickers = new ArrayList<>();
            JSONArray files = item.getJSONArray("stickers");
            for (int j = 0; j < files.length(); j++) {
                JSONObject file = files.getJSONObject(j);
                ArrayList<String> emojis = new ArrayList<>();
                JSONArray emojiList = file.getJSONArray("emojis");
                for (int k = 0; k < emojiList.length(); k++) {
                    emojis.add(emojiList.getString(k));
                }
                stickers.add(new StickerImage(String.valueOf(j), getStickerUri(identifier, file.getString("image_file")), emojis));
            }
            pack.setStickers(stickers);
            packs.add(pack);
        }
        return packs;
    }

    /**
     * Segments are appended in the order asset root, pack id, file name, and appendPath encodes
     * each one, so a name that contains a slash stays a single segment.
     */
    public static Uri getStickerUri(String packId, String fileName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(StickerPackValidator.CONTENT_PROVIDER_AUTHORITY)
                .appendPath(StickerContentProvider.STICKERS_ASSET).appendPath(packId).appendPath(fileName).build();
    }

    public static Uri resolveTrayImageUri(String packId, String trayImageName) {
        return getStickerUri(packId, trayImageName);
    }
}
