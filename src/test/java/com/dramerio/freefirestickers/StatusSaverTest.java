/*
 * Drives the status saver screens under Robolectric against a status folder made on the emulated
 * external storage before each test. Tests write files with chosen modification times through
 * status, then open the saver either directly or through the home drawer. They find a tab's list
 * fragment by the position suffix of its fragment tag, and waitFor holds until that tab's progress
 * bar is gone. The listed helper reads a tab indirectly: it clicks the first row and reads the
 * file list put into the viewer's intent. The viewer tests click page buttons and then check the
 * saved folder, the started intents and the wallpaper shadow.
 */
package com.dramerio.freefirestickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.activity.SetWallpaperActivity;
import com.dramerio.freefirestickers.activity.WAMediaSliderActivity;
import com.dramerio.freefirestickers.activity.WAStatusDownloaderActivity;
import com.dramerio.freefirestickers.fragments.WAStatusListFragment;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.helpers.FileUtils;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The WhatsApp status saver (issue 11): its tabs over the status folder, the viewer's save, share and set. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * Folder the saver scans; it is created under the storage root before every test so status can
     * write straight into it.
     */
    private File statuses;
    /**
     * Where the viewer's save button copies to, resolved from FileUtils.waStatusFolder under the
     * same root; the test code itself never creates it, so its listing holds only what saving
     * wrote.
     */
    private File saved;

    @Before
    public void statusFolder() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        statuses = new File(storage, "WhatsApp/Media/.Statuses");
        saved = new File(storage, FileUtils.waStatusFolder);
        // Needed before any status call, because FileOutputStream fails when the parent folder is
        // missing.
        statuses.mkdirs();
    }

    /**
     * The content "status <name>" lets the save assertions compare the copy byte for byte, and the
     * modification time decides the newest-first order the tabs must show.
     */
    private File status(String name, long modified) throws IOException {
        File file = new File(statuses, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("status " + name).getBytes());
        }
        // Set after the stream is closed, since writing would move the time forward again.
        file.setLastModified(modified);
        return file;
    }

    /**
     * Polls up to 200 rounds; each advances the main looper clock by 100 ms and sleeps 25 ms of
     * real time so background threads can progress and post. That is about 20 s of looper time and
     * 5 s of real time before the final assert fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs work posted during the check that ended the loop, so the caller sees
        // a settled UI.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * setup runs create, start and resume, and visible attaches the window so the tab views can
     * lay out.
     */
    private static WAStatusDownloaderActivity openSaver() {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(WAStatusDownloaderActivity.class,
                new Intent(context, WAStatusDownloaderActivity.class)).setup().visible().get();
    }

    /** The status saver as the home drawer opens it. */
    private static WAStatusDownloaderActivity openSaverFromHome() {
        // Builds home first so the drawer item's own intent, not a hand-made one, starts the saver
        // below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_status_saver, 0);
        return Robolectric.buildActivity(WAStatusDownloaderActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }

    /**
     * Pager fragments carry tags ending in ":" plus their position, which is how a tab index maps
     * to a fragment. The pager is used only in the failure message, and a tab the pager has not
     * created falls through to the AssertionError.
     */
    private static View tab(FragmentActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WAStatusListFragment && fragment.getTag().endsWith(":" + index)) {
                View view = fragment.getView();
                // The progress bar going GONE marks the end of the tab's load, so the returned
                // view already holds its rows.
                waitFor(() -> view.findViewById(R.id.progressBar).getVisibility() == View.GONE);
                return view;
            }
        }
        throw new AssertionError("no tab " + index + " in " + pager);
    }

    /** The files a tab lists, in order: each row's tap opens the viewer with the list. */
    @SuppressWarnings("unchecked")
    private static List<String> listed(Activity activity, View tab) {
        RecyclerView list = tab.findViewById(R.id.statusRecycler);
        List<String> names = new ArrayList<>();
        // With no rows there is no row 0 to click, so an empty tab yields an empty list without
        // starting the viewer.
        if (list.getAdapter().getItemCount() == 0) {
            return names;
        }
        // A fixed 480 px width and an unbounded height make the RecyclerView bind its holders;
        // without this layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // One click is enough because the viewer intent carries the tab's whole list, not just the
        // tapped file.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WAMediaSliderActivity.class.getName(), open.getComponent().getClassName());
        // The order of names is the order of the list in the "filesList" extra, which is the order
        // the assertions check.
        for (File file : (List<File>) open.getSerializableExtra("filesList")) {
            names.add(file.getName());
        }
        return names;
    }

    private static String[] array(List<String> names) {
        return names.toArray(new String[0]);
    }

    @Test
    public void tabsListTheStatusFolderNewestFirstAndTheViewerSavesIt() throws Exception {
        // Sorted by time the files run note.txt, other.png, new.jpg, clip.mp4, loop.gif, old.jpg;
        // other.png and note.txt are the newest yet must show in no tab.
        status("old.jpg", 1_000_000);
        status("clip.mp4", 3_000_000);
        status("loop.gif", 2_000_000);
        status("new.jpg", 4_000_000);
        status("other.png", 5_000_000);
        status("note.txt", 6_000_000);
        WAStatusDownloaderActivity saver = openSaverFromHome();

        // Tab 0 holds every listed type newest first: new.jpg at 4_000_000 before clip.mp4 at
        // 3_000_000, loop.gif at 2_000_000 and old.jpg at 1_000_000.
        assertArrayEquals(new String[]{"new.jpg", "clip.mp4", "loop.gif", "old.jpg"}, array(listed(saver, tab(saver, 0))));
        assertArrayEquals(new String[]{"new.jpg", "old.jpg"}, array(listed(saver, tab(saver, 1))));
        // The gif is grouped with the mp4 here, not with the jpg images of tab 1.
        assertArrayEquals(new String[]{"clip.mp4", "loop.gif"}, array(listed(saver, tab(saver, 2))));
        // The Downloaded tab starts empty because nothing has been saved yet.
        assertTrue(listed(saver, tab(saver, 3)).isEmpty());

        // the viewer opens on the tapped status; save copies it into the saved folder
        View all = tab(saver, 0);
        RecyclerView list = all.findViewById(R.id.statusRecycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Position 1 in tab 0 is clip.mp4, so the viewer must open on page 1 rather than page 0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        WAMediaSliderActivity viewer = Robolectric.buildActivity(WAMediaSliderActivity.class,
                shadowOf(saver).getNextStartedActivity()).setup().visible().get();
        ViewPager pages = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pages.getCurrentItem());
        page(viewer).findViewById(R.id.ivDownload).performClick();
        // Runs any save work posted to the main looper before the copied file is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("status clip.mp4", new String(Files.readAllBytes(new File(saved, "clip.mp4").toPath())));

        // Page 0 is new.jpg, the first entry of the same list.
        pages.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        page(viewer).findViewById(R.id.ivDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("status new.jpg", new String(Files.readAllBytes(new File(saved, "new.jpg").toPath())));

        // saving again keeps the one copy
        page(viewer).findViewById(R.id.ivDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only clip.mp4 and new.jpg are in the folder, so the repeated save of new.jpg must
        // neither add a second copy nor fail.
        assertEquals(2, saved.list().length);

        // pull to refresh: the Downloaded tab lists what was saved, newest first
        new File(saved, "clip.mp4").setLastModified(1_000_000);
        View downloaded = tab(saver, 3);
        // Calls the refresh listener directly, as a swipe would.
        saverFragment(saver, 3).onRefresh();
        // The tab view already existed with zero rows and a hidden progress bar, so the wait also
        // needs the count of 2 to know the reload finished.
        waitFor(() -> downloaded.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && ((RecyclerView) downloaded.findViewById(R.id.statusRecycler)).getAdapter().getItemCount() == 2);
        assertArrayEquals(new String[]{"new.jpg", "clip.mp4"}, array(listed(saver, downloaded)));
        assertEquals(View.GONE, downloaded.findViewById(R.id.emptyLayout).getVisibility());
    }

    /**
     * Same tag lookup as tab, but returns the fragment itself and does not wait for its load.
     */
    private static WAStatusListFragment saverFragment(FragmentActivity activity, int index) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WAStatusListFragment && fragment.getTag().endsWith(":" + index)) {
                return (WAStatusListFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    @Test
    public void leavingTheSaverWhileATabLoads() throws Exception {
        ActivityController<WAStatusDownloaderActivity> saver = Robolectric.buildActivity(WAStatusDownloaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WAStatusDownloaderActivity.class)).setup().visible();
        // Waits for the first load so the refresh below starts a second one.
        tab(saver.get(), 0);
        saverFragment(saver.get(), 0).onRefresh();
        // The activity is destroyed while the refresh may still be loading.
        saver.pause().stop().destroy();
        WallpaperTest.backgroundDone();
        // The test has no assertion: it fails only if finishing that load after the destroy throws
        // when the posted results run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the viewer's current page. */
    private static View page(WAMediaSliderActivity viewer) {
        ViewPager pages = viewer.findViewById(R.id.viewPager);
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            // The viewer's pages use the same ":" plus position tag suffix as the saver's tabs.
            if (fragment.getTag().endsWith(":" + pages.getCurrentItem())) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + pages.getCurrentItem());
    }

    @Test
    public void viewerSharesAStatusAndSetsItAsWallpaper() throws Exception {
        File image = status("photo.jpg", 1_000_000);
        ArrayList<File> files = new ArrayList<>();
        files.add(image);
        // Builds by hand the extras the saver's row click sends, with a single image at index 0.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WAMediaSliderActivity.class)
                .putExtra("filesList", files).putExtra("currentIndex", 0).putExtra("isWAMedia", true);
        WAMediaSliderActivity viewer = Robolectric.buildActivity(WAMediaSliderActivity.class, open).setup().visible().get();

        page(viewer).findViewById(R.id.ivShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing goes through a chooser whose wrapped ACTION_SEND carries the status file's own
        // file URI as its stream.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

        page(viewer).findViewById(R.id.ivSetWallpaper).performClick();
        Intent set = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), set.getComponent().getClassName());
        // The file and its URI reach SetWallpaperActivity through static AppConfig fields, so they
        // must be set before that activity is started.
        assertEquals(image, AppConfig.cacheFile);
        assertEquals(Uri.fromFile(image), AppConfig.imageUri);
        SetWallpaperActivity setter = Robolectric.buildActivity(SetWallpaperActivity.class, set).setup().get();
        setter.findViewById(R.id.setWallpaperButton).performClick();
        // The click must write a bitmap into the system wallpaper slot and then finish the setter.
        assertNotNull(shadowOf(WallpaperManager.getInstance(setter)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(setter.isFinishing());
    }

    @Test
    public void emptyTabsOfferWhatsAppOrTheFirstTab() throws Exception {
        // No status file is written in this test, so every tab is empty.
        WAStatusDownloaderActivity saver = openSaver();
        View all = tab(saver, 0);
        assertEquals(View.VISIBLE, all.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(saver.getString(R.string.whatsapp), ((TextView) all.findViewById(R.id.startExploreText)).getText().toString());
        all.findViewById(R.id.cardView).performClick();
        // With no WhatsApp package the empty card shows a toast instead of starting an activity.
        assertEquals("WhatsApp app not installed in your phone", ShadowToast.getTextOfLatestToast());

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity and filter so a launch intent for the package resolves;
        // the same click then starts it.
        shadowOf(saver.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(saver.getPackageManager()).addIntentFilterForActivity(whatsApp, launcher);
        all.findViewById(R.id.cardView).performClick();
        assertEquals(whatsApp, shadowOf(saver).getNextStartedActivity().getComponent());

        View downloaded = tab(saver, 3);
        // The Downloaded tab's card has a different label and sends the user back to the first
        // tab.
        assertEquals(saver.getString(R.string.start_explore), ((TextView) downloaded.findViewById(R.id.startExploreText)).getText().toString());
        ViewPager pager = saver.findViewById(R.id.viewPager);
        // Moving to tab 3 first makes the jump back to 0 observable.
        pager.setCurrentItem(3);
        downloaded.findViewById(R.id.cardView).performClick();
        assertEquals(0, pager.getCurrentItem());

        shadowOf(saver).clickMenuItem(R.id.action_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(saver.getString(R.string.how_to_use_title), ((TextView) help.findViewById(R.id.title)).getText().toString());
        // The help dialog is shared with another screen; here its sticker preview must not be
        // shown.
        assertFalse(help.findViewById(R.id.sticker_preview).isShown());
    }
}
