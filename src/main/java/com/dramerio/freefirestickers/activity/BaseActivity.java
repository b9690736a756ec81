/*
 * Hands a pack to WhatsApp with its enable-sticker-pack intent. The intent carries the pack id,
 * this app's provider authority and a display name, and the call waits for a result under
 * ADD_PACK. The id sent must be the name StickerContentProvider matches on, or WhatsApp finds no
 * such pack when it queries the provider.
 */
package com.dramerio.freefirestickers.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.StickerPackValidator;
import com.dramerio.freefirestickers.base.StickerPack;

/**
 * Base of the screens that show one sticker pack (and of the status saver): ads come from
 * BaseAdActivity, and a pack is handed to WhatsApp from here.
 */
public abstract class BaseActivity extends BaseAdActivity {

    /**
     * Request code of WhatsApp's add dialog; the pack screens check the pack again when they
     * resume after it.
     */
    public static final int ADD_PACK = 200;

    /**
     * Asks WhatsApp to add the pack that the app's sticker provider serves under the pack's name.
     * Bundled packs show that name; the others keep their title in author. Without WhatsApp the
     * user gets a message.
     */
    public void addStickerPackToWhatsApp(StickerPack stickerPack, boolean bundled) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        // The provider compares identifiers with pack.name, so this extra has to be the name and
        // not the display title.
        intent.putExtra("sticker_pack_id", stickerPack.name);
        intent.putExtra("sticker_pack_authority", StickerPackValidator.CONTENT_PROVIDER_AUTHORITY);
        intent.putExtra("sticker_pack_name", bundled ? stickerPack.getName() : stickerPack.getAuthor());
        try {
            // Started for a result so that the subclasses receive ADD_PACK in onActivityResult.
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the enable action.
            Toast.makeText(this, R.string.whatsapp_not_installed, Toast.LENGTH_LONG).show();
        }
    }
}
