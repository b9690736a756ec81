package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.util.Log;

import com.dramerio.freefirestickers.base.StickerImage;
import com.dramerio.freefirestickers.base.StickerPack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A process-wide static pack list; every caller sees and changes the same list.
 */
public class StickerPackManager {
    static Context context;
    public static ArrayList<StickerPack> packs;
    static {
        packs = initPacks();
    }

    /**
     * Earlier packs with the same name are removed first, and the new pack always ends up last.
     */
    public static void addPack(StickerPack pack) {
        if(packs == null) {
            packs = new ArrayList<>();
        }


        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < packs.size(); i++) {
            if (packs.get(i).getName().equals(pack.getName())) {
                indexes.add(i);
            }
        }

        for (int i : indexes) {
            packs.remove(i);
        }

        packs.add(pack);
    }


    private static ArrayList<StickerPack> initPacks() {
        if (packs == null) {
            Log.w("IS PACKS NULL?", "YES");
            return new ArrayList<>();
        }
        Log.w("IS PACKS NULL?", "NO");

        return packs;
    }

    /**
     * The name must match a loaded pack, because a null result from findPack fails on
     * getTrayImageUri. The pack's tray and sticker files are deleted, then its folder if that is
     * left empty.
     */
    public static void deletePack (String name) {
        StickerPack pack = findPack(name);


        File dir = new File(pack.getTrayImageUri().getPath()).getParentFile();
        for (StickerImage sticker : pack.getStickers()) new File(sticker.getUri().getPath()).delete();
        new File(pack.getTrayImageUri().getPath()).delete();
        dir.delete();

        packs.remove(pack);
    }

    public static ArrayList<StickerPack> getPacks() {
        return packs;
    }

    /**
     * The packs waiting to be written by PackLoader.release: the whole list, which is saved as
     * one.
     */
    public static ArrayList<StickerPack> getQueue() {
        return packs;
    }

    /**
     * The pack that a screen was handed by name, as findPackWithContext finds it.
     */
    public static StickerPack parseStickerPack(String name, Context c) {
        return findPackWithContext(name, c);
    }


    /**
     * When the list is empty, this loads it with the context saved by the last loadPacks call. It
     * returns null when no name matches.
     */
    public static StickerPack findPack(String name) {
        if(packs.isEmpty()) {
            loadPacks(context);
        }
        Log.w("THIS IS THE ALL STICKER", packs.toString());
        for (StickerPack pack : packs) {
            if (pack.getName().equals(name)) {
                return pack;
            }
        }
        return null;
    }

    public static StickerPack findPackWithContext(String name, Context c) {
        if(packs.isEmpty()) {
            loadPacks(c);
        }
        for (StickerPack pack : packs) {
            if (pack.getName().equals(name)) {
                return pack;
            }
        }
        return null;
    }
    /**
     * Remembers the context for later findPack calls. A null or empty load result keeps the
     * current list.
     */
    public static void loadPacks(Context c) {
        context = c;
        ArrayList<StickerPack> loadedPacks = PackLoader.load(c);
        if (loadedPacks != null && loadedPacks.size() != 0) {
            packs = loadedPacks;
        }
    }
}
