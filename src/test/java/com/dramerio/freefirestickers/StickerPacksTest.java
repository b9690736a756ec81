/*
 * Exercises the home screen's sticker pages under Robolectric from HomeActivity's launch: bundled
 * offline packs, server lists, category packs shown in offline mode, and the details, info and
 * WhatsApp group screens they open. Static state is reset around every test, with
 * StickerPackManager's packs and the whitelist set cleared before and AppConfig.offlineMode reset
 * after. home() builds the activity and polls until the offline page lists two packs and the
 * server page three. The helpers then find fragments recursively through child managers, read each
 * page's adRecycler, and start the activity the app asked for last with the app's own intent.
 * Loading runs off the main thread, so settle alternates looper idling with real sleeps.
 */
package com.dramerio.freefirestickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.activity.StickerPackDetailsActivity;
import com.dramerio.freefirestickers.activity.StickerPackDetailsOfflineActivity;
import com.dramerio.freefirestickers.activity.StickerPackInfoActivity;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.fragments.OfflineStickerListFragment;
import com.dramerio.freefirestickers.fragments.RemoteStickerListFragment;
import com.dramerio.freefirestickers.fragments.StickerListFragment2;
import com.dramerio.freefirestickers.fragments.StickerListFragment3;
import com.dramerio.freefirestickers.fragments.StickerTabsFragment;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.helpers.StickerPackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The Stickers page and the screens it opens, from the app's start, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerPacksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Stands for WhatsApp's whitelist: it has the packs in ADDED. */
    public static class WhatsAppWhitelist extends ContentProvider {
        /**
         * Static and mutable so a test can change the answer between queries, as the recheck test
         * does; setUp clears it.
         */
        static final Set<String> ADDED = new HashSet<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // Unlike the validator test's provider, this answer depends on the identifier alone.
            cursor.addRow(new Object[]{ADDED.contains(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // The pack list is static, so packs downloaded by an earlier test would otherwise show in
        // this one.
        StickerPackManager.getPacks().clear();
        WhatsAppWhitelist.ADDED.clear();
    }

    @After
    public void tearDown() {
        // Reset after every test, because a leftover true would make the category page appear
        // where categoryPacksShowWhenOfflineModeIsSet expects none.
        AppConfig.offlineMode = false;
    }

    /**
     * Each tenth idles the main looper and then sleeps 100 ms so background threads can finish and
     * post; settle(10) is about one second.
     */
    private static void settle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits up to 50 tenths for two offline and three server packs; the extra settle(3) lets
        // the rows' own posted work run.
        for (int i = 0; i < 50 && (count(home, OfflineStickerListFragment.class) < 2 || count(home, StickerListFragment3.class) < 3); i++) {
            settle(1);
        }
        settle(3);
        return home;
    }

    private static int count(FragmentActivity home, Class<? extends Fragment> page) {
        Fragment fragment = fragment(home, page);
        // A missing fragment or one without a view counts as 0, so home can poll before the pages
        // exist.
        return fragment == null || fragment.getView() == null ? 0 : packList(fragment).getAdapter().getItemCount();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth first, each fragment before its children, returning the first match in manager order.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    private static RecyclerView packList(Fragment page) {
        // Every pack list page uses the same adRecycler id, so one helper serves them all.
        return page.getView().findViewById(R.id.adRecycler);
    }

    /** Starts the activity the app asked for last, with the app's own intent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        // Reads from the application's queue, which holds starts from any activity, and consumes
        // that intent; settle(10) then gives the new screen about a second to load.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(10);
        return activity;
    }

    /**
     * Empties the queue so the next open reads the intent caused by the next click, not an older
     * one.
     */
    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    private static boolean shows(View view, String text) {
        // The text must match exactly and the view must be shown, meaning it and its ancestors are
        // visible and attached.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
    }

    private static void assertAddIntent(Activity details, String id, String name) {
        // The add request goes out with startActivityForResult; the request code, action and three
        // extras must all match.
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(200, sent.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        assertEquals(id, sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals(StickerPackValidator.CONTENT_PROVIDER_AUTHORITY, sent.intent.getStringExtra("sticker_pack_authority"));
        assertEquals(name, sent.intent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void bundledPacksAreListedOpenAndAddToWhatsApp() throws Exception {
        HomeActivity home = home();
        RecyclerView list = packList(fragment(home, OfflineStickerListFragment.class));
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Classic is first and shows three preview images in its row.
        assertEquals("Classic", ((TextView) row.findViewById(R.id.sticker_pack_title)).getText().toString());
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.sticker_packs_list_item_image_list)).getChildCount());
        // The bundled stickers are copied into the app's files folder by the time the list shows.
        assertTrue(new File(context.getFilesDir(), "offline_stickers/Classic/03.webp").exists());
        drainStarted();
        row.performClick();
        StickerPackDetailsOfflineActivity details = open(StickerPackDetailsOfflineActivity.class);
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.packRecycler)).getAdapter().getItemCount());
        // In the offline details adTopLayout acts as the add button.
        details.findViewById(R.id.adTopLayout).performClick();
        assertAddIntent(details, "Classic", "Classic");
    }

    /** Opens a pack of a server list by its row, as a user taps it; the details download it. */
    private StickerPackDetailsActivity openServerPack(Fragment page, int position) throws Exception {
        RecyclerView list = packList(page);
        drainStarted();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The details screen may start only after background work, so this polls for any started
        // intent before open asserts its class.
        for (int i = 0; i < 50 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            settle(1);
        }
        StickerPackDetailsActivity details = open(StickerPackDetailsActivity.class);
        RecyclerView stickers = details.findViewById(R.id.stickerList);
        // Three stickers in the list means the pack's download has finished.
        for (int i = 0; i < 50 && stickers.getAdapter().getItemCount() < 3; i++) settle(1);
        return details;
    }

    @Test
    public void serverPacksDownloadIntoALocalPackAndPackOneNeedsAnAd() throws Exception {
        HomeActivity home = home();
        Fragment page = fragment(home, StickerListFragment3.class);
        assertEquals(3, packList(page).getAdapter().getItemCount());
        // Row 1 is the festival pack, which needs no unlock.
        StickerPackDetailsActivity details = openServerPack(page, 1);
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.stickerList)).getAdapter().getItemCount());
        StickerPack pack = StickerPackManager.findPack("festival");
        assertEquals(3, pack.getStickers().size());
        // The third sticker's URI must point at a file that exists on disk after the download.
        assertTrue(new File(pack.getStickers().get(2).getUri().getPath()).exists());
        assertEquals(View.GONE, details.findViewById(R.id.unlockButton).getVisibility());
        details.findViewById(R.id.addButton).performClick();
        assertAddIntent(details, "festival", "Festival Stickers");
        // With the tray image cleared, the info screen's tray icon must have no left drawable.
        pack.trayImageUri = null;
        drainStarted();
        assertTrue(details.onOptionsItemSelected(new RoboMenuItem(R.id.action_info)));
        assertNull(((TextView) open(StickerPackInfoActivity.class).findViewById(R.id.tray_icon)).getCompoundDrawables()[0]);

        details = openServerPack(page, 0);
        // Row 0 is the pack that needs an ad: unlock shows and add stays hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.unlockButton).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.addButton).getVisibility());
        drainStarted();
        details.findViewById(R.id.unlockButton).performClick();
        settle(2);
        // No ad is loaded in the test, so unlocking shows can_not_unlock_sticker and starts
        // nothing.
        assertTrue(shows(details.getWindow().getDecorView(), details.getString(R.string.can_not_unlock_sticker)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStickerThatCannotBeSavedEndsTheDownloadAndDropsThePack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Offline mode makes the category page StickerListFragment2 exist as tab 2.
        AppConfig.offlineMode = true;
        HomeActivity home = home();
        ViewPager tabs = fragment(home, StickerTabsFragment.class).getView().findViewById(R.id.viewPager);
        // the server's packs, then the category's: Festival Stickers, whose last file is in the way of a folder
        for (int tab = 1; tab <= 2; tab++) {
            tabs.setCurrentItem(tab);
            settle(2);
            // A directory where festival's third sticker file must be written makes that write
            // fail. On the second pass mkdirs must again return true, so the first failure must
            // have removed this directory.
            assertTrue(new File(context.getFilesDir(), ".stickers/festival_3.webp").mkdirs());
            Fragment page = tab == 1 ? fragment(home, StickerListFragment3.class) : fragment(home, StickerListFragment2.class);
            // Tab 1's row 1 and tab 2's row 0 both download a festival pack, through the add
            // button on the row.
            packList(page).findViewHolderForAdapterPosition(tab == 1 ? 1 : 0).itemView.findViewById(R.id.add_button_on_list).performClick();
            String error = context.getString(R.string.connection_error);
            // Waits up to 50 tenths for a dialog that shows connection_error.
            for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), error)); i++) {
                settle(1);
            }
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), error));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // No progress dialog for the download may still be showing after the failure.
                assertFalse(dialog.isShowing() && dialog.findViewById(R.id.progressBarDownload) != null);
            }
            ShadowDialog.getLatestDialog().dismiss();
            // The failed pack is dropped from the manager, leaving it empty again.
            assertTrue(StickerPackManager.getPacks().isEmpty());
        }
    }

    @Test
    public void categoryPacksShowWhenOfflineModeIsSet() throws Exception {
        // Offline mode is off by default, so home has no category page; a second home() is built
        // after turning it on.
        assertNull(fragment(home(), StickerListFragment2.class));
        AppConfig.offlineMode = true;
        Fragment page = fragment(home(), StickerListFragment2.class);
        RecyclerView list = packList(page);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Festival Stickers: Lights", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sticker_pack_title)).getText().toString());
        StickerPackDetailsActivity details = openServerPack(page, 1);
        // The category pack is stored under its own id and holds all three stickers after the
        // download.
        assertEquals(3, StickerPackManager.findPack("festival_lights").getStickers().size());
        assertEquals(View.VISIBLE, details.findViewById(R.id.addButton).getVisibility());
    }

    @Test
    public void detailsShowAlreadyAddedAndRecheckAfterWhatsAppAnswers() throws Exception {
        installWhatsApp();
        // Smiles is already whitelisted, so its row 1 add button gets no click listener while
        // Classic's at row 0 does.
        WhatsAppWhitelist.ADDED.add("Smiles");
        HomeActivity home = home();
        RecyclerView list = packList(fragment(home, OfflineStickerListFragment.class));
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add_button_on_list).hasOnClickListeners());
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_button_on_list).hasOnClickListeners());
        drainStarted();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        StickerPackDetailsOfflineActivity details = open(StickerPackDetailsOfflineActivity.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.adTopLayout).getVisibility());
        // Classic is not whitelisted yet, so add shows and the added label is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.addedText).getVisibility());
        details.findViewById(R.id.adTopLayout).performClick();
        Intent sent = shadowOf(details).getNextStartedActivityForResult().intent;
        // Classic is whitelisted before the result is delivered, so the recheck finds it.
        WhatsAppWhitelist.ADDED.add("Classic");
        shadowOf(details).receiveResult(sent, Activity.RESULT_OK, null);
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause then resume triggers the recheck; settle lets its background query finish and
        // update the views.
        instrumentation.callActivityOnPause(details);
        instrumentation.callActivityOnResume(details);
        settle(5);
        assertEquals(View.VISIBLE, details.findViewById(R.id.addedText).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.adTopLayout).getVisibility());
    }

    @Test
    public void packInfoOpensTheLinksOfTheConfig() throws Exception {
        HomeActivity home = home();
        drainStarted();
        packList(fragment(home, OfflineStickerListFragment.class)).findViewHolderForAdapterPosition(0).itemView.performClick();
        StickerPackDetailsOfflineActivity details = open(StickerPackDetailsOfflineActivity.class);
        assertTrue(details.onOptionsItemSelected(new RoboMenuItem(R.id.action_info)));
        StickerPackInfoActivity info = open(StickerPackInfoActivity.class);
        // The bundled pack's tray image yields a left drawable on the tray icon.
        assertNotNull(((TextView) info.findViewById(R.id.tray_icon)).getCompoundDrawables()[0]);
        info.findViewById(R.id.view_webpage).performClick();
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://packs.example/", web.getDataString());
        info.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://packs.example/index.php?r=site/privacy", shadowOf(info).getNextStartedActivity().getDataString());
        info.findViewById(R.id.send_email).performClick();
        // The email link is sent through a chooser, so the SENDTO intent is read from its wrapped
        // extra.
        Intent mail = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@packs.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void whatsAppGroupSheetJoinsRatesAndHides() throws Exception {
        StickerTabsFragment tabs = fragment(home(), StickerTabsFragment.class);
        View group = tabs.getView().findViewById(R.id.whatsappgroup);
        group.performClick();
        // About two seconds for the group sheet to load its three entries.
        settle(20);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Sticker Fans", ((TextView) sheet.findViewById(R.id.titleView)).getText().toString());
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.recyclerViewAd)).getAdapter().getItemCount());
        drainStarted();
        sheet.findViewById(R.id.btnJoin).performClick();
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://chat.whatsapp.com/ExampleGroupOne", join.getDataString());
        // The join link is pinned to the WhatsApp package.
        assertEquals("com.whatsapp", join.getPackage());
        int[] ratings = {R.id.buttonPoor, R.id.buttonAverage, R.id.buttonGood, R.id.buttonExcellent};
        for (int i = 0; i < ratings.length; i++) {
            sheet.findViewById(ratings[i]).performClick();
            for (int j = 0; j < ratings.length; j++) {
                // Only the rating just clicked is activated, so the four buttons act as one
                // choice.
                assertEquals(i == j, sheet.findViewById(ratings[j]).isActivated());
            }
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Did you join whatsapp group"));
            // Each rating click opens a "Did you join" dialog that is dismissed before submitting.
            ShadowDialog.getLatestDialog().dismiss();
            sheet.findViewById(R.id.submit).performClick();
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The two lowest ratings send mail to app_email; the two highest open the app's
            // listing in the com.android.vending package.
            if (i < 2) {
                Intent mail = sent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SENDTO, mail.getAction());
                assertEquals(context.getString(R.string.app_email), mail.getData().getSchemeSpecificPart());
            } else {
                assertEquals("com.android.vending", sent.getPackage());
                assertEquals("https://play.google.com/store/apps/details?id=com.dramerio.freefirestickers", sent.getDataString());
            }
        }
        sheet.findViewById(R.id.btncancel).performClick();
        assertFalse(sheet.isShowing());
        // Cancel closes the sheet and also hides the group entry on the tabs page.
        assertEquals(View.GONE, group.getVisibility());
    }

    @Test
    public void packOneWithNoAdLoadedStaysLockedWithAMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = home();
        StickerTabsFragment tabs = fragment(home, StickerTabsFragment.class);
        ((androidx.viewpager.widget.ViewPager) tabs.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        settle(2);
        drainStarted();
        // Row 0 is the pack that needs an ad; its add button asks to unlock first.
        packList(fragment(home, StickerListFragment3.class)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.add_button_on_list).performClick();
        // Waits for the unlock AlertDialog to be showing before clicking its positive button.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            settle(1);
        }
        androidx.appcompat.app.AlertDialog unlock = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(unlock.getWindow().getDecorView(), context.getString(R.string.unlock_free_)));
        unlock.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle(2);
        // With no ad loaded the message shows on home's window and nothing is started.
        assertTrue(shows(home.getWindow().getDecorView(), context.getString(R.string.can_not_unlock_sticker)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPackOfFewerThanThreeStickersShowsTheInvalidPackDialog() throws Exception {
        // A pack of two stickers is added before home is built, so the remote list shows it at row
        // 0.
        StickerPack pack = new StickerPack("0", "two", "Two", "Me", Uri.parse("file:///tray.png"), "", "", "", "");
        pack.addSticker(Uri.parse("file:///1.webp"), "", context);
        pack.addSticker(Uri.parse("file:///2.webp"), "", context);
        StickerPackManager.addPack(pack);
        HomeActivity home = home();
        RecyclerView list = packList(fragment(home, RemoteStickerListFragment.class));
        drainStarted();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_button_on_list).performClick();
        // Both the row's add button and the details' add button refuse a pack of fewer than three
        // stickers with invalid_3_stickers and start nothing.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.invalid_3_stickers)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        StickerPackDetailsOfflineActivity details = open(StickerPackDetailsOfflineActivity.class);
        details.findViewById(R.id.adTopLayout).performClick();
        assertEquals(context.getString(R.string.invalid_3_stickers), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
