/*
 * Drives HomeActivity and the screens reached from it under Robolectric. startApp goes through the
 * launch intent, so it also checks that the manifest's launcher is HomeActivity. page asks a
 * ViewPager's adapter for the fragment at a position. The tests cover the two home pages, the
 * intent each drawer entry starts, and the saved-media screens hosting their list fragment on page
 * 0. They also cover the WhatsApp add-pack path, both when an activity answers its intent and when
 * none does.
 */
package com.dramerio.freefirestickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.freefirestickers.activity.DownloadedActivity;
import com.dramerio.freefirestickers.activity.FavouritesActivity;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.activity.LikedActivity;
import com.dramerio.freefirestickers.activity.WAStatusDownloaderActivity;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.fragments.DownloadListFragment;
import com.dramerio.freefirestickers.fragments.FavouritesFragment;
import com.dramerio.freefirestickers.fragments.LikedFragment;
import com.dramerio.freefirestickers.fragments.StickerTabsFragment;
import com.dramerio.freefirestickers.fragments.WallpaperTabsFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static HomeActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume with the launch intent as its
        // intent.
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    private static Fragment page(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Calls instantiateItem the way ViewPager does, so the item comes from the adapter and not
        // from a guess at fragment tags.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void startShowsTheStickersAndWallpapersPages() {
        HomeActivity home = startApp();
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Stickers", pager.getAdapter().getPageTitle(0));
        assertEquals("Wallpapers", pager.getAdapter().getPageTitle(1));
        assertTrue(page(home, 0) instanceof StickerTabsFragment);
        assertTrue(page(home, 1) instanceof WallpaperTabsFragment);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        HomeActivity home = startApp();
        NavigationView drawer = home.findViewById(R.id.navigationView);
        // Pairs of a menu item id and the activity class that item must start.
        Object[][] entries = {{R.id.nav_status_saver, WAStatusDownloaderActivity.class},
                {R.id.nav_favourites, FavouritesActivity.class}, {R.id.nav_liked, LikedActivity.class},
                {R.id.nav_downloaded, DownloadedActivity.class}};
        for (Object[] entry : entries) {
            // Runs the item's action as a tap would, without opening the drawer first.
            drawer.getMenu().performIdentifierAction((Integer) entry[0], 0);
            // getNextStartedActivity pops the oldest recorded start. Each assertion therefore sees
            // the start caused by its own entry, as long as each entry starts exactly one
            // activity.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share entry wraps an ACTION_SEND intent in a chooser, and the inner intent travels
        // as EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        // The rate entry targets the Play Store package with a URI that ends in this app's package
        // name.
        assertEquals("com.android.vending", rate.getPackage());
        assertTrue(rate.getData().toString().endsWith(home.getPackageName()));
    }

    @Test
    public void savedMediaScreensHostTheirLists() {
        Object[][] screens = {{FavouritesActivity.class, FavouritesFragment.class},
                {LikedActivity.class, LikedFragment.class}, {DownloadedActivity.class, DownloadListFragment.class}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            AppCompatActivity activity = Robolectric.buildActivity((Class<? extends AppCompatActivity>) screen[0]).setup().get();
            // Runs posted work such as pending fragment transactions, so page 0 exists before it
            // is read.
            ShadowLooper.idleMainLooper();
            assertTrue(((Class<?>) screen[1]).isInstance(page(activity, 0)));
            assertNotNull(activity.getSupportActionBar());
        }
    }

    private static StickerPack pack() {
        StickerPack pack = new StickerPack("0", "pack-id", "Pack title", "Author", Uri.parse("file:///tray.png"),
                "mail@example.com", "publisher", "https://example.com", "https://example.com/privacy");
        return pack;
    }

    @Test
    public void addingAPackSendsWhatsAppsIntent() {
        WAStatusDownloaderActivity activity = Robolectric.buildActivity(WAStatusDownloaderActivity.class).setup().get();
        IntentFilter filter = new IntentFilter("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a fake WhatsApp activity with the enable-pack filter and the default category,
        // so the intent the activity sends resolves.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.whatsapp", "com.whatsapp.StickerActivity"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.whatsapp", "com.whatsapp.StickerActivity"), filter);

        activity.addStickerPackToWhatsApp(pack(), false);

        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        // The pack must be sent for a result with request code 200, with extras naming its id, the
        // app's content provider authority and its title.
        assertEquals(200, sent.requestCode);
        assertEquals("pack-id", sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals(StickerPackValidator.CONTENT_PROVIDER_AUTHORITY, sent.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Pack title", sent.intent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void addingAPackWithoutWhatsAppShowsAMessage() {
        // With checkActivities on, a start that nothing resolves throws ActivityNotFoundException,
        // which is the case without WhatsApp. Without it, Robolectric would just record the start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(WAStatusDownloaderActivity.class).setup().get();
        ((WAStatusDownloaderActivity) activity).addStickerPackToWhatsApp(pack(), false);
        // The failure is reported as a toast with the not-installed text.
        assertEquals(activity.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
