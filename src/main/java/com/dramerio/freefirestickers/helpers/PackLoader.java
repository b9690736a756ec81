/*
 * Stores the whole list of local packs in one JSON file. load reads it back into StickerPack
 * objects, and savePacks and release overwrite it with a given list. A shared Gson instance writes
 * each Uri as its string and parses it back, so Uri fields round-trip as text.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.net.Uri;

import com.dramerio.freefirestickers.base.StickerPack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Keeps the local packs (downloaded and made ones, with their stickers) across restarts, as JSON
 * in packs.json of the app's files folder. Uris are kept as their text.
 */
public class PackLoader {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
                @Override
                public void write(JsonWriter out, Uri uri) throws IOException {
                    out.value(uri.toString());
                }

                @Override
                public Uri read(JsonReader in) throws IOException {
                    return Uri.parse(in.nextString());
                }
            }.nullSafe())
            .create();

    private static File file(Context context) {
        return new File(context.getFilesDir(), "packs.json");
    }

    /**
     * The packs last saved; an empty list when none were saved or the file cannot be read.
     */
    public static ArrayList<StickerPack> load(Context context) {
        // Stays null when the file is missing or reading fails, and Gson gives null for an empty
        // file; each of these cases ends in a new empty list.
        ArrayList<StickerPack> packs = null;
        if (file(context).exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file(context)), StandardCharsets.UTF_8)) {
                packs = GSON.fromJson(reader, new TypeToken<ArrayList<StickerPack>>() {
                }.getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return packs != null ? packs : new ArrayList<>();
    }

    /**
     * Replaces what was saved with these packs.
     */
    public static void savePacks(ArrayList<StickerPack> packs, Context context) {
        // FileOutputStream truncates the file, so what was saved before is fully replaced.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(context)), StandardCharsets.UTF_8)) {
            GSON.toJson(packs, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes out the packs that StickerPackManager queues, so that the stickers a details screen
     * added to a pack outlast the screen.
     */
    public static void release(ArrayList<StickerPack> queue, Context context) {
        // Delegates to savePacks, so afterwards the file holds exactly the queued list.
        savePacks(queue, context);
    }
}
