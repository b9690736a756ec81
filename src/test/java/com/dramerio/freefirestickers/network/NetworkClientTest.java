/*
 * Calls the app's Retrofit sticker API and its raw wallpaper request against servers that answer
 * from fixed data files, checking the parsed results. The sticker calls run in order: the config
 * gives the pack ids, which then select the packs. The wallpaper call builds a signed,
 * Base64-encoded request by hand and reads the JSON reply.
 */
package com.dramerio.freefirestickers.network;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.dramerio.freefirestickers.api.StickerApi;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.l.StickerPack;
import com.google.gson.JsonObject;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

/** The app's own clients reach the servers' stand-in (stubs/server) through the test JVM's settings. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    @Test
    public void stickerStoreAndWallpaperApiAnswerFromTheDataFiles() throws Exception {
        // execute runs each call synchronously on this thread, so no callback executor is
        // involved.
        StickerApi api = NetworkClient.createRetrofit().create(StickerApi.class);
        com.dramerio.freefirestickers.l.AppConfig config = api.fetchFreeFireStickers().execute().body().getResult();
        assertEquals(Arrays.asList(1, 2, 3), config.getStickerPackIds());
        assertEquals("1", config.getStickerGoogleAdEnable());

        // The ids are joined with commas, so 1, 2, 3 becomes "1,2,3".
        List<StickerPack> packs = api.fetchStickersByIds(StringUtils.join(config.getStickerPackIds(), ",")).execute().body().getStickers();
        assertEquals(3, packs.size());
        assertEquals("fire_squad", packs.get(0).getIdentifier());
        assertEquals(1, packs.get(0).getPremium());
        assertEquals("tray_fire_squad.png", packs.get(0).getTrayIcons().get(0).getImages());
        assertEquals("fire_1.webp", packs.get(0).getStickerFiles().get(0).getFileName());
        assertEquals(2, api.searchStickers("Festival Stickers").execute().body().getStickers().size());

        String salt = "42";
        JsonObject request = new JsonObject();
        request.addProperty("salt", salt);
        // The sign is the MD5 of the key string followed by the salt, as hex; %032x pads it to 32
        // digits because BigInteger drops leading zeros.
        request.addProperty("sign", String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(("SIGN_KEY_PLACEHOLDER" + salt).getBytes()))));
        request.addProperty("method_name", "get_category");
        request.addProperty("cat_ids", "3,1");
        // The request JSON travels Base64-encoded as the form field data.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", new String(Base64.encode(request.toString().getBytes(), Base64.DEFAULT))).build();
        // fetchUrl's reply is read as a JSON object holding the categories under HD_WALLPAPER.
        JSONArray categories = new JSONObject(NetworkClient.fetchUrl(AppConfig.apiUrl, body)).getJSONArray("HD_WALLPAPER");
        assertEquals(2, categories.length());
        assertEquals("Forest", categories.getJSONObject(0).getString("category_name"));
        assertEquals("4", categories.getJSONObject(1).getString("category_total_wall"));
    }
}
