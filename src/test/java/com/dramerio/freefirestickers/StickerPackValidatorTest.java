/*
 * Checks StickerPackValidator.isWhitelisted against content providers mounted at each WhatsApp
 * package's whitelist authority. installWhatsApp installs a bare package and registers
 * WhitelistProvider at package name plus ".provider.sticker_whitelist_check". The tests cover no
 * WhatsApp, the consumer app alone, and both apps, where a second registration swaps the Business
 * answer for NoPacksProvider.
 */
package com.dramerio.freefirestickers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerPackValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stands for WhatsApp's whitelist provider: it has the packs named in ADDED, for this app's
     * provider authority only.
     */
    public static class WhitelistProvider extends ContentProvider {
        /**
         * A fixed list: added-pack is the only identifier answered with 1.
         */
        static final List<String> ADDED = Arrays.asList("added-pack");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // All three must match: the path, this app's authority in the "authority" parameter,
            // and a listed identifier; a query for another app's packs gets 0.
            boolean added = uri.getPath().equals("/is_whitelisted")
                    && StickerPackValidator.CONTENT_PROVIDER_AUTHORITY.equals(uri.getQueryParameter("authority"))
                    && ADDED.contains(uri.getQueryParameter("identifier"));
            // Always one row with a result column, so the caller can read a 0 for unknown packs
            // rather than finding no row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{added ? 1 : 0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void installWhatsApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        // The authority is built from the package name, so each installed app gets its own
        // provider.
        Robolectric.setupContentProvider(WhitelistProvider.class, packageName + ".provider.sticker_whitelist_check");
    }

    @Test
    public void withoutWhatsAppNoPackIsAdded() {
        // No package is installed, so the answer is false even for a listed pack.
        assertFalse(StickerPackValidator.isWhitelisted(context, "added-pack", false));
    }

    @Test
    public void withWhatsAppItsWhitelistDecides() {
        installWhatsApp("com.whatsapp");
        assertTrue(StickerPackValidator.isWhitelisted(context, "added-pack", false));
        // other-pack is not in ADDED, so the provider answers 0.
        assertFalse(StickerPackValidator.isWhitelisted(context, "other-pack", true));
    }

    @Test
    public void withBothWhatsAppsEachMustHaveThePack() {
        installWhatsApp("com.whatsapp");
        installWhatsApp("com.whatsapp.w4b");
        assertTrue(StickerPackValidator.isWhitelisted(context, "added-pack", false));
        // Registering again at the Business authority replaces that provider; the consumer app
        // still lists the pack, yet the answer turns false, so every installed app must have it.
        Robolectric.setupContentProvider(NoPacksProvider.class, "com.whatsapp.w4b.provider.sticker_whitelist_check");
        assertFalse(StickerPackValidator.isWhitelisted(context, "added-pack", false));
    }

    /**
     * A WhatsApp Business that has no pack of this app.
     */
    public static class NoPacksProvider extends WhitelistProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the query and always answers 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{0});
            return cursor;
        }
    }
}
