/*
 * Robolectric tests that drive the wallpaper screens end to end: the Wallpapers page of the home
 * screen, category grids, the full-screen slider, the picker's tabs, and the favourites, liked and
 * downloaded lists. They check item counts, started intents, files written and database state.
 * Most screens load in the background, so tests poll with waitFor, let time pass with settle, or
 * drain the serial AsyncTask executor with backgroundDone before asserting. The in-memory key
 * store is installed around every test, and the static AppConfig flags some tests set are reset
 * afterwards.
 */
package com.dramerio.freefirestickers;

import static com.dramerio.freefirestickers.StatusSaverTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.freefirestickers.activity.DownloadedActivity;
import com.dramerio.freefirestickers.activity.FavouritesActivity;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.activity.LikedActivity;
import com.dramerio.freefirestickers.activity.SetWallpaperActivity;
import com.dramerio.freefirestickers.activity.WallByCatActivity;
import com.dramerio.freefirestickers.activity.WallMediaSliderActivity;
import com.dramerio.freefirestickers.activity.WallpaperImgEditMainActivity;
import com.dramerio.freefirestickers.fragments.CategoryFragment;
import com.dramerio.freefirestickers.fragments.WallpaperByCategoryFragment;
import com.dramerio.freefirestickers.fragments.WallpaperTabsFragment;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.helpers.FileUtils;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.helpers.StickerDatabase;
import com.dramerio.freefirestickers.k.StickerLoadWithPositionListener;
import com.dramerio.freefirestickers.l.MediaItem;
import com.dramerio.freefirestickers.l.StickerItem;
import com.dramerio.freefirestickers.tasks.WallpaperLoadTask;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The Wallpapers page and what it opens (issue 10), against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void keyStore() {
        // A fresh provider per test also empties the key map, so no key made in one test is found
        // by another.
        TestKeyStore.install();
        // The categories tab stays hidden unless a test turns this on, as
        // categoriesTabOpensACategorysWallpapers does.
        AppConfig.debugMode = false;
    }

    @After
    public void noKeyStore() {
        // Both static flags that tests set to true are reset, since they live for the whole test
        // process.
        TestKeyStore.uninstall();
        AppConfig.debugMode = false;
        AppConfig.updateAvailable = false;
    }

    /**
     * findViewHolderForAdapterPosition only finds items that have been laid out. The list is
     * therefore measured at exactly 480 px wide with no height limit and laid out at the height it
     * asks for, which gives holders to the items the tests tap.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /**
     * Returns the first child fragment of the given type that the parent holds now. A missing one
     * fails here with its type's name, not later as a NullPointerException.
     */
    private static Fragment child(Fragment parent, Class<?> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Home's Wallpapers page, once the sticker page has fetched the config it reads. */
    private static WallpaperTabsFragment wallpapersPage(HomeActivity home) {
        waitFor(() -> home.getAppConfig() != null);
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Position 1 of the home pager is the Wallpapers page; idling the main looper lets the
        // page change's fragment work run before the adapter is asked for that position.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (WallpaperTabsFragment) pager.getAdapter().instantiateItem(pager, 1);
    }

    @Test
    public void wallpapersPageListsTheServersWallpapersAndATapOpensTheSlider() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        WallpaperTabsFragment page = wallpapersPage(home);
        // With debugMode off, as set before each test, the categories tab is hidden; the next test
        // turns it on and sees it.
        assertEquals(View.GONE, page.getView().findViewById(R.id.rlCategorySelected).getVisibility());
        WallpaperByCategoryFragment grid = (WallpaperByCategoryFragment) child(page, WallpaperByCategoryFragment.class);
        // the config's tags ("fire", "night") find seven wallpapers; an ad slot follows the sixth
        waitFor(() -> grid.wallpapers.size() == 7);
        RecyclerView list = laidOut(grid.getView(), R.id.stickersRecycler);
        // Nine adapter items: the seven wallpapers, the ad slot after the sixth, and one more
        // trailing item.
        assertEquals(7 + 1 + 1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.getView().findViewById(R.id.noRecordText).getVisibility());

        // Adapter position 2 comes before the ad slot, so it is also wallpaper index 2, which the
        // slider gets as currentIndex along with all seven wallpapers.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.my_image_view).performClick();
        Intent slider = shadowOf(home).getNextStartedActivity();
        assertEquals(WallMediaSliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals(2, slider.getIntExtra("currentIndex", -1));
        assertEquals(7, ((List<?>) slider.getSerializableExtra("filesList")).size());

        // pull to refresh loads the same list again, not twice
        grid.onRefresh();
        // Still seven and nine after the reload; a refresh that appended instead of replacing
        // would give fourteen wallpapers.
        waitFor(() -> grid.wallpapers.size() == 7 && list.getAdapter().getItemCount() == 9);
    }

    @Test
    public void categoriesTabOpensACategorysWallpapers() {
        AppConfig.debugMode = true;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        WallpaperTabsFragment page = wallpapersPage(home);
        View categoriesTab = page.getView().findViewById(R.id.rlCategorySelected);
        assertEquals(View.VISIBLE, categoriesTab.getVisibility());
        categoriesTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CategoryFragment categories = (CategoryFragment) child(page, CategoryFragment.class);
        RecyclerView list = categories.getView().findViewById(R.id.recyclerView);
        // The categories arrive in the background, so the adapter may be absent at first; four are
        // expected.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        laidOut(categories.getView(), R.id.recyclerView);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        tap(list, second);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WallByCatActivity.class.getName(), open.getComponent().getClassName());
        // The second category travels whole in selectedCat. Its getImage value, Night, is also the
        // title the category screen shows below.
        assertEquals("Night", ((StickerItem) open.getSerializableExtra("selectedCat")).getImage());

        WallByCatActivity category = Robolectric.buildActivity(WallByCatActivity.class, open).setup().visible().get();
        RecyclerView grid = category.findViewById(R.id.recyclerView);
        // Four wallpapers plus the trailing item.
        waitFor(() -> grid.getAdapter().getItemCount() == 4 + 1);
        assertEquals("Night", category.getSupportActionBar().getTitle().toString());
    }

    /**
     * Child left and top are relative to the list, so the centre computed here is in the list's
     * own coordinates, as dispatchTouchEvent expects. A down and an up 50 ms apart at one spot
     * make a tap, not a drag or a long press.
     */
    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The slider as a category's grid opens it, on its first wallpaper. */
    private WallMediaSliderActivity sliderFromCategory(String cid) {
        // Only the category's first argument, cid, varies between callers: 1, 2 or the empty
        // string.
        WallByCatActivity category = Robolectric.buildActivity(WallByCatActivity.class, new Intent(context, WallByCatActivity.class)
                .putExtra("selectedCat", new StickerItem(cid, "Flames", "", "", "4"))).setup().visible().get();
        RecyclerView grid = category.findViewById(R.id.recyclerView);
        // More than one item means at least one wallpaper has arrived besides the trailing item.
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        // The grid sits inside the NestedScrollView, which laidOut is given as the root to search;
        // the first wallpaper's image is clicked.
        laidOut(category.findViewById(R.id.nestedScrollView), R.id.recyclerView)
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_image_view).performClick();
        Intent open = shadowOf(category).getNextStartedActivity();
        // The slider is built from the very intent the grid started, so it gets the grid's list
        // and index.
        return Robolectric.buildActivity(WallMediaSliderActivity.class, open).setup().visible().get();
    }

    /** Lets a second of background work and main-thread messages pass. */
    private static void settle() throws InterruptedException {
        // Ten rounds give one second of looper time (10 × 100 ms) and half a second of real time
        // (10 × 50 ms) for background threads to post results. A duplicate page arriving late
        // would therefore show in the count asserted afterwards.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static View currentPage(FragmentActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Returns the view of the pager's current page; the adapter's items must be fragments.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    @Test
    public void sliderLikesOnceDownloadsSharesAndSetsTheWallpaper() throws IOException {
        WallMediaSliderActivity slider = sliderFromCategory("1");
        View page = currentPage(slider);
        StickerDatabase favourites = new StickerDatabase(context);

        page.findViewById(R.id.ivFav2).performClick();
        // The first click likes wallpaper 1 and stores it with its full URL.
        assertTrue(favourites.isFavorite("1"));
        List<MediaItem> liked = favourites.queryWallpapers("fav", "", "", "");
        assertEquals(1, liked.size());
        assertEquals("https://cdn.example/upload/wall01.png", liked.get(0).getUrl());
        // Adding the same wallpaper again still leaves one entry, so a repeated like is not stored
        // twice.
        favourites.addFavorite(liked.get(0));
        assertEquals(1, favourites.queryWallpapers("fav", "", "", "").size());
        page.findViewById(R.id.ivFav2).performClick();
        // A second click on the same button removes the like.
        assertFalse(favourites.isFavorite("1"));

        // Where the download must land: the URL's file name in the wallpapers folder.
        File file = FileUtils.getMediaFile(slider, "wall01.png", FileUtils.wallpapersFolder);
        page.findViewById(R.id.ivDownload).performClick();
        // The download runs behind a progress dialog, and the dialog closing marks its end.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The saved file must equal the server's file under stubs/server/data byte for byte, and
        // the button's icon turns into the check mark.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/upload/wall01.png")), Files.readAllBytes(file.toPath()));
        assertEquals(R.drawable.ic_check_circle, shadowOf(((ImageView) page.findViewById(R.id.ivDownload)).getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.ivShare).performClick();
        // Sharing may start its intent only after background work, so peek waits without consuming
        // and the next line takes the intent.
        waitFor(() -> shadowOf(slider).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(slider).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + file.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

        page.findViewById(R.id.ivSetWallpaper).performClick();
        waitFor(() -> shadowOf(slider).peekNextStartedActivity() != null);
        Intent set = shadowOf(slider).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), set.getComponent().getClassName());
        // The same downloaded file is left in the static AppConfig.cacheFile.
        assertEquals(file, AppConfig.cacheFile);
        SetWallpaperActivity setter = Robolectric.buildActivity(SetWallpaperActivity.class, set).setup().get();
        setter.findViewById(R.id.setWallpaperButton).performClick();
        // Pressing the setter's button gives the system wallpaper a bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(setter)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** Waits until the background tasks started so far have run, leaving their results queued. */
    static void backgroundDone() throws InterruptedException {
        // SERIAL_EXECUTOR runs one task at a time in the order given, so the latch counts down
        // only after every task queued before it has finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
    }

    /** The slider as the favourites open it, on the one wallpaper at this address. */
    private ActivityController<WallMediaSliderActivity> slider(String url) {
        // One wallpaper with id 3, with the given URL in both URL fields. The controller, not the
        // activity, is returned so a test can drive the rest of the lifecycle.
        ArrayList<MediaItem> files = new ArrayList<>(List.of(new MediaItem("3", "1", "Flames", url, url, "", "0", "", "", "", "", "")));
        return Robolectric.buildActivity(WallMediaSliderActivity.class, new Intent(context, WallMediaSliderActivity.class)
                .putExtra("filesList", files).putExtra("currentIndex", 0)).setup().visible();
    }

    @Test
    public void leavingTheSliderBeforeAShareIsFetched() throws InterruptedException {
        ActivityController<WallMediaSliderActivity> slider = slider("https://cdn.example/upload/wall03.png");
        // Share starts fetching the file, and the slider is torn down at once, before the fetch
        // can finish.
        currentPage(slider.get()).findViewById(R.id.ivShare).performClick();
        slider.pause().stop().destroy();
        backgroundDone();
        shadowOf(Looper.getMainLooper()).idle();
        // The fetch still completes, its result reaches the destroyed activity without error, and
        // the file is saved.
        assertTrue(FileUtils.getMediaFile(context, "wall03.png", FileUtils.wallpapersFolder).exists());
    }

    @Test
    public void aDownloadBrokenOffMidwayIsFetchedAgain() throws Exception {
        // The full file the server answers with, from the same data folder the other tests compare
        // against.
        byte[] wallpaper = Files.readAllBytes(Paths.get("stubs/server/data/upload/wall03.png"));
        // The key store path, password and bind address come from system properties; a missing one
        // makes this test fail with a NullPointerException.
        char[] password = System.getProperty("standin.password").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("standin.keyStore")))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 binds a free port, which is read back below to build the download URL.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.address"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // the first answer breaks off halfway, as a dropped connection does
        int[] answers = {0};
        server.createContext("/", exchange -> {
            // A length of 0 asks for chunked transfer, so the client knows the body is complete
            // only when the final chunk arrives, and the first answer never sends it.
            exchange.sendResponseHeaders(200, 0);
            if (answers[0]++ == 0) {
                exchange.getResponseBody().write(wallpaper, 0, wallpaper.length / 2);
                exchange.getResponseBody().flush();
                throw new IOException("connection lost");
            }
            exchange.getResponseBody().write(wallpaper);
            exchange.close();
        });
        server.start();
        try {
            View page = currentPage(slider("https://cdn.example:" + server.getAddress().getPort() + "/upload/wall03.png").get());
            page.findViewById(R.id.ivDownload).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The second press must fetch the file anew instead of keeping the half-written one
            // from the first try.
            page.findViewById(R.id.ivDownload).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertArrayEquals(wallpaper, Files.readAllBytes(FileUtils.getMediaFile(context, "wall03.png", FileUtils.wallpapersFolder).toPath()));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    @Test
    public void categoryGridLoadsTheNextPageWhenScrolledToItsEnd() throws InterruptedException {
        WallByCatActivity category = Robolectric.buildActivity(WallByCatActivity.class, new Intent(context, WallByCatActivity.class)
                .putExtra("selectedCat", new StickerItem("3", "Forest", "", "", "16"))).setup().visible().get();
        RecyclerView grid = category.findViewById(R.id.recyclerView);
        // get_wallpaper answers fifteen a page, more than the screen shows: the grid scrolls
        waitFor(() -> grid.getAdapter().getItemCount() == 15 + 1);
        NestedScrollView scroll = category.findViewById(R.id.nestedScrollView);
        // The first page must overflow the screen, otherwise scrolling could not reach the end.
        assertTrue(scroll.canScrollVertically(1));
        // Scrolling to the content's full height reaches the end and asks for page 2, which holds
        // the sixteenth wallpaper.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // scrolled to the end once more while page 2 is on its way: it comes once
        scroll.scrollTo(0, scroll.getScrollY() - 1);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> grid.getAdapter().getItemCount() == 16 + 1);
        settle();
        // After another second, still sixteen plus the trailing item, so page 2 was appended once.
        assertEquals(16 + 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsShowsTheFirstPageOnly() throws InterruptedException {
        WallByCatActivity category = Robolectric.buildActivity(WallByCatActivity.class, new Intent(context, WallByCatActivity.class)
                .putExtra("selectedCat", new StickerItem("3", "Forest", "", "", "16"))).setup().visible().get();
        RecyclerView grid = category.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 15 + 1);
        NestedScrollView scroll = category.findViewById(R.id.nestedScrollView);
        // pulled to refresh while page 2 is on its way
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The refresh comes while page 2 is still on its way.
        category.onRefresh();
        waitFor(() -> grid.getAdapter().getItemCount() == 15 + 1);
        settle();
        // Fifteen plus the trailing item even after page 2 could have arrived; the late page is
        // not added to the refreshed list.
        assertEquals(15 + 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void pickersCategoryTabAsksForTheNextPageOnceWhileItLoads() throws InterruptedException {
        AppConfig.updateAvailable = true;
        WallpaperImgEditMainActivity picker = Robolectric.buildActivity(WallpaperImgEditMainActivity.class).setup().visible().get();
        ViewPager pager = picker.findViewById(R.id.viewPager);
        // The picker's tabs come from a background load. Five are expected, and tab 3 is the
        // Forest category.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View forest = currentPage(picker);
        RecyclerView grid = forest.findViewById(R.id.stickersRecycler);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 15 + 1);
        NestedScrollView scroll = forest.findViewById(R.id.nestedScrollView);
        // the Forest tab's sixteen: scrolled to the end twice while page 2 is on its way
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        scroll.scrollTo(0, scroll.getScrollY() - 1);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> grid.getAdapter().getItemCount() == 16 + 1);
        settle();
        // Sixteen plus the trailing item after settling, so page 2 was requested and appended
        // once.
        assertEquals(16 + 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void pickersSearchTabListsItsWallpapersAgainWhenSwipedBackTo() {
        AppConfig.updateAvailable = true;
        // Stored before the picker is built, so the search tab is created with the keyword night.
        new SettingsStore(context).putString("settingInfo", "{\"search_keyword\":[\"night\"]}");
        WallpaperImgEditMainActivity picker = Robolectric.buildActivity(WallpaperImgEditMainActivity.class).setup().visible().get();
        ViewPager pager = picker.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        RecyclerView first = currentPage(picker).findViewById(R.id.stickersRecycler);
        waitFor(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 4 + 1);
        // four tabs away the search tab's view is let go, and made anew on the way back
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = currentPage(picker).findViewById(R.id.stickersRecycler);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 4 + 1);
    }

    @Test
    public void sliderLoadsTheNextPagesUntilAnEmptyOne() throws InterruptedException {
        WallMediaSliderActivity slider = sliderFromCategory("");
        ViewPager pager = slider.findViewById(R.id.viewPager);
        // 27 wallpapers in pages of fifteen, then an empty page ends the list
        assertEquals(15, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // a second swipe while page 2 is on its way asks for it no second time
        pager.setCurrentItem(2);
        // 15 + 12 = 27 once page 2 is in.
        waitFor(() -> pager.getAdapter().getCount() == 27);
        pager.setCurrentItem(3);
        settle();
        pager.setCurrentItem(4);
        settle();
        // The swipes past page 2 bring the empty page, which adds nothing and leaves the count at
        // 27.
        assertEquals(27, pager.getAdapter().getCount());
    }

    @Test
    public void anErrorAnswerReachesTheListenerAsAnErrorWithItsMessage() {
        String[] answer = new String[3];
        List<MediaItem> items = new ArrayList<>();
        // The task runs directly with a request for a method the server does not know, and the
        // listener keeps what it receives.
        new WallpaperLoadTask(new StickerLoadWithPositionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStickersLoaded(String result, String code, String message, ArrayList<MediaItem> list, int total) {
                answer[0] = result;
                answer[1] = code;
                answer[2] = message;
                items.addAll(list);
            }
        }, new ApiHelper(context).buildRequestBody("get_single_wallpaper", 0, "", "", "", "", "1", "", "", "", "", "", "", "")).execute();
        waitFor(() -> answer[0] != null);
        // The error still reaches onStickersLoaded: result 1, code -1, the server's message, and
        // no items.
        assertEquals("1", answer[0]);
        assertEquals("-1", answer[1]);
        assertEquals("Unknown method get_single_wallpaper", answer[2]);
        assertTrue(items.isEmpty());
    }

    @Test
    public void withoutNetworkTheRetryCardLoadsAgain() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // The current network is saved before it is cleared, so it can be restored below.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Cleared before the screen is built, so its first load already finds no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WallByCatActivity category = Robolectric.buildActivity(WallByCatActivity.class, new Intent(context, WallByCatActivity.class)
                .putExtra("selectedCat", new StickerItem("4", "Ocean", "", "", "3"))).setup().visible().get();
        View retry = category.findViewById(R.id.cvTryAgain);
        assertTrue(retry.isShown());
        assertEquals(View.GONE, category.findViewById(R.id.nestedScrollView).getVisibility());

        // With the network back, the retry card loads the category's three wallpapers plus the
        // trailing item and hides itself.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        RecyclerView grid = category.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 3 + 1);
        assertFalse(retry.isShown());
    }

    @Test
    public void favouritesAndLikedListTheLikedWallpapersOrShowTheirEmptyState() {
        for (Class<? extends FragmentActivity> screen : List.of(FavouritesActivity.class, LikedActivity.class)) {
            FragmentActivity empty = Robolectric.buildActivity(screen).setup().visible().get();
            View list = currentPage(empty);
            waitFor(() -> list.findViewById(R.id.ll_no_favourites_item).getVisibility() == View.VISIBLE);
            // The empty state's back button finishes the screen.
            list.findViewById(R.id.cv_back_to_home).performClick();
            assertTrue(empty.isFinishing());
        }

        WallMediaSliderActivity slider = sliderFromCategory("2");
        // Liking the first wallpaper of category 2 fills both lists.
        currentPage(slider).findViewById(R.id.ivFav2).performClick();
        for (Class<? extends FragmentActivity> screen : List.of(FavouritesActivity.class, LikedActivity.class)) {
            FragmentActivity activity = Robolectric.buildActivity(screen).setup().visible().get();
            View list = currentPage(activity);
            RecyclerView grid = list.findViewById(R.id.recyclerView);
            // One liked wallpaper plus the trailing item.
            waitFor(() -> grid.getAdapter().getItemCount() == 1 + 1);
            assertEquals(View.GONE, list.findViewById(R.id.ll_no_favourites_item).getVisibility());
            laidOut(list, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_image_view).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallMediaSliderActivity.class.getName(), open.getComponent().getClassName());
            // The slider opened from the list gets the liked wallpaper, whose id is 5.
            assertEquals("5", ((MediaItem) ((List<?>) open.getSerializableExtra("filesList")).get(0)).getId());
        }
        // a URL stored as "null", which is what encrypt gives when it fails, reads back as "null"
        assertEquals("null", new ApiHelper(context).decrypt("null"));
    }

    @Test
    public void aRefreshChangesTheListOnlyWithItsRedraw() throws InterruptedException {
        StickerDatabase favourites = new StickerDatabase(context);
        for (Class<? extends FragmentActivity> screen : List.of(FavouritesActivity.class, LikedActivity.class)) {
            FragmentActivity activity = Robolectric.buildActivity(screen).setup().visible().get();
            ViewPager pager = activity.findViewById(R.id.viewPager);
            RecyclerView grid = currentPage(activity).findViewById(R.id.recyclerView);
            // the grid shows the favourites and a footer
            int shown = favourites.queryWallpapers("fav", "", "", "").size() + 1;
            waitFor(() -> grid.getAdapter().getItemCount() == shown);
            String url = "https://cdn.example/upload/wall01.png";
            // The new favourite's id is the current count, a value not yet in the list when the
            // table starts empty: 1 for the first screen, then 2 once that favourite is stored.
            favourites.addFavorite(new MediaItem(String.valueOf(shown), "1", "Flames", url, url, "", "0", "", "", "", "", ""));
            ((SwipeRefreshLayout.OnRefreshListener) pager.getAdapter().instantiateItem(pager, 0)).onRefresh();
            backgroundDone();
            // The reload has finished, but its result still waits on the main looper, so the grid
            // keeps the old count until that result redraws it.
            assertEquals(shown, grid.getAdapter().getItemCount());
            waitFor(() -> grid.getAdapter().getItemCount() == shown + 1);
        }
    }

    @Test
    public void leavingASavedListWithinItsLoadsSecond() throws InterruptedException {
        for (Class<? extends FragmentActivity> screen : List.of(FavouritesActivity.class, LikedActivity.class, DownloadedActivity.class)) {
            // Each screen is destroyed straight after creation, while its list may still be
            // loading.
            Robolectric.buildActivity(screen).setup().visible().pause().stop().destroy();
            backgroundDone();
            // Two seconds of main-looper time deliver any late results to the destroyed screen;
            // the test passes if none of them throws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void downloadedListsTheWallpaperFolderNewestFirstOrItsEmptyState() throws IOException {
        FragmentActivity empty = Robolectric.buildActivity(DownloadedActivity.class).setup().visible().get();
        View none = currentPage(empty);
        waitFor(() -> none.findViewById(R.id.ll_no_downloaded_item).getVisibility() == View.VISIBLE);

        // The files placed in this folder are what the downloaded screen is expected to list.
        File folder = new File(Environment.getExternalStorageDirectory(), FileUtils.wallpapersFolder);
        folder.mkdirs();
        String[] names = {"old.jpg", "new.png", "clip.mp4", "mid.jpeg"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(1);
            }
            // Modification times in units of 1,000,000 ms: old.jpg 1, new.png 9, clip.mp4 3,
            // mid.jpeg 4.
            file.setLastModified(1_000_000L * (i == 1 ? 9 : i + 1));
        }
        FragmentActivity downloaded = Robolectric.buildActivity(DownloadedActivity.class).setup().visible().get();
        View page = currentPage(downloaded);
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Three items and no trailing one: the mp4 file is left out and the three images remain.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_downloaded_item).getVisibility());
        laidOut(page, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        @SuppressWarnings("unchecked")
        List<File> files = (List<File>) shadowOf(downloaded).getNextStartedActivity().getSerializableExtra("filesList");
        // Newest first by modification time: new.png (9), mid.jpeg (4), old.jpg (1).
        assertEquals("new.png", files.get(0).getName());
        assertEquals("mid.jpeg", files.get(1).getName());
        assertEquals("old.jpg", files.get(2).getName());
    }
}
