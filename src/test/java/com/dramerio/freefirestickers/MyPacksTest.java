/*
 * Exercises the user's own sticker packs end to end under Robolectric with native graphics. It
 * creates a pack through the home screen's dialogs and an icon pick, then lists it in My Packs,
 * also after a restart. It adds a sticker through the cropper and the image editor, reads what the
 * sticker content provider serves, deletes a pack and sends a pack of three to WhatsApp. The
 * editor's tools and its sticker picker are covered too. Helpers act as the user: they press
 * buttons, hand results back with receiveResult and idle the main looper.
 */
package com.dramerio.freefirestickers;

import static com.dramerio.freefirestickers.StatusSaverTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.activity.StickerPackDetailsCreatedActivity;
import com.dramerio.freefirestickers.activity.WallpaperImgEditMainActivity;
import com.dramerio.freefirestickers.activity.imageeditor.EditImageActivity;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.fragments.RemoteStickerListFragment;
import com.dramerio.freefirestickers.fragments.StickerTabsFragment;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.helpers.StickerPackManager;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/** The user's own packs and the image editor (issue 9). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPacksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void keyStore() {
        // StickerPackManager.packs is static, so a pack made in one test would otherwise break the
        // next test's single-pack check in pack().
        TestKeyStore.install();
        StickerPackManager.packs = new ArrayList<>();
    }

    @After
    public void noKeyStore() {
        TestKeyStore.uninstall();
        // updateAvailable is static and is set true by the picker test; resetting it keeps later
        // tests from inheriting that state.
        AppConfig.updateAvailable = false;
    }

    /**
     * Writes a 300x200 PNG of one colour to a new temp file in the cache dir and returns its file
     * Uri. Each call makes a new file.
     */
    private Uri image(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idle() {
        // Runs every task currently queued on the main looper, such as posted fragment
        // transactions and dialog callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView makes view holders only when laid out. The list is therefore measured 1080 wide
     * with unbounded height and laid out so the row exists even if nothing has drawn it. A
     * position without a holder fails with a null pointer.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes x,y pairs: the first pair is DOWN, the last is UP and any in between are MOVE. For
     * example, 10,10, 60,10, 110,10 gives DOWN (10,10), MOVE (60,10), UP (110,10). A single pair
     * sends only DOWN.
     */
    private static void stroke(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the same down time, and its event time grows with the pair index
            // so the events arrive in order.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0));
        }
    }

    private static View last(ViewGroup group) {
        // The most recently added child, such as the text or emoji just placed on the canvas.
        return group.getChildAt(group.getChildCount() - 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add((T) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static Fragment page(ViewPager pager, int position) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Home, its Stickers page and that page's My Packs tab. */
    private static RemoteStickerListFragment myPacks(HomeActivity home) {
        // Page 0 of the home pager is the Stickers page, whose own pager holds the sticker tabs.
        StickerTabsFragment stickers = (StickerTabsFragment) page(home.findViewById(R.id.viewPager), 0);
        ViewPager tabs = stickers.getView().findViewById(R.id.viewPager);
        // Selecting tab 2 makes the pager create that fragment, and the idle lets its transaction
        // complete before it is read.
        tabs.setCurrentItem(2);
        idle();
        return (RemoteStickerListFragment) page(tabs, 2);
    }

    private static int listed(RemoteStickerListFragment fragment) {
        // Counts whatever the My Packs adapter holds.
        RecyclerView list = fragment.getView().findViewById(R.id.adRecycler);
        return list.getAdapter().getItemCount();
    }

    /** Through the create button's dialogs and the icon picker: the details screen's intent. */
    private Intent createPack(HomeActivity home, String name) throws IOException {
        // The steps are: press create, fill name and author, confirm the first dialog and then a
        // second one, expect a document picker, serve a green PNG behind a content Uri, and
        // deliver it as the picked icon. The result is the next intent started, which is the
        // details screen.
        StickerTabsFragment stickers = (StickerTabsFragment) page(home.findViewById(R.id.viewPager), 0);
        View create = stickers.getView().findViewById(R.id.fabCreatePack);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = all(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        fields.get(0).setText(name);
        fields.get(1).setText("Me");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        IntentForResult pick = startedForResult(home);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // A request made through a fragment keeps its own code only in the low 16 bits, so the
        // mask recovers 2319.
        assertEquals(2319, pick.requestCode & 0xffff);
        // A content Uri with nothing behind it until the supplier below is registered for it.
        Uri icon = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        byte[] png = Files.readAllBytes(new File(image(Color.GREEN).getPath()).toPath());
        // The supplier builds a new stream each time the Uri is opened, so repeated reads all get
        // the full bytes.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(icon, () -> new ByteArrayInputStream(png));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(icon));
        idle();
        return startedForResult(home).intent;
    }

    /** The next activity started (for a result or not); what else was started is dropped. */
    private static IntentForResult startedForResult(Activity activity) {
        // Returns null when nothing was started. Clearing afterward ensures the next call sees
        // only starts made later.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        return started;
    }

    /** The one pack there is: a made pack is named by a random identifier and titled in its author field. */
    private static StickerPack pack() {
        // Fails unless exactly one pack exists, which @Before guarantees at the start of each
        // test.
        assertEquals(1, StickerPackManager.getPacks().size());
        return StickerPackManager.getPacks().get(0);
    }

    @Test
    public void createdPackOpensIsListedAndStaysAfterARestart() throws Exception {
        // visible() attaches the activity to a window, so views get laid out and clicks reach
        // them.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        RemoteStickerListFragment mine = myPacks(home);
        Intent details = createPack(home, "Mine");
        assertEquals(StickerPackDetailsCreatedActivity.class.getName(), details.getComponent().getClassName());
        StickerPackDetailsCreatedActivity screen = Robolectric.buildActivity(StickerPackDetailsCreatedActivity.class, details).setup().get();
        assertEquals("Mine", ((TextView) screen.findViewById(R.id.packNameText)).getText().toString());
        assertEquals("Mine", pack().getAuthor());
        assertTrue(new File(pack().getTrayImageUri().getPath()).exists());
        // Reloads the list by hand, because the tab was opened before the pack existed.
        mine.onRefresh();
        waitFor(() -> listed(mine) == 1);

        // Emptying the in-memory list means the pack listed after this restart has to come from
        // what the app stored.
        StickerPackManager.packs = new ArrayList<>();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        RemoteStickerListFragment restarted = myPacks(again);
        waitFor(() -> listed(restarted) == 1);
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndKeepTheDialog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        StickerTabsFragment stickers = (StickerTabsFragment) page(home.findViewById(R.id.viewPager), 0);
        stickers.getView().findViewById(R.id.fabCreatePack).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = all(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        // Both fields are empty when pressed, so both get errors and the dialog must stay open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(home.getString(R.string.pack_name_is_required), fields.get(0).getError().toString());
        assertEquals(home.getString(R.string.creator_is_required), fields.get(1).getError().toString());
        assertTrue(dialog.isShowing());
        fields.get(0).setText("Mine");
        // The old error is cleared by hand, so a null error afterward proves the second press did
        // not flag the now-filled name again.
        fields.get(0).setError(null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(fields.get(0).getError());
        assertEquals(home.getString(R.string.creator_is_required), fields.get(1).getError().toString());
        assertTrue(dialog.isShowing());
        // No picker may start while a field is still missing.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    private static Uri provided(String... path) {
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(StickerPackValidator.CONTENT_PROVIDER_AUTHORITY);
        for (String segment : path) uri.appendPath(segment);
        return uri.build();
    }

    /** The provider's file: its first 12 bytes as the format says, a size x size image, under maxBytes. */
    private Bitmap servedImage(Uri uri, String format, int size, int maxBytes) throws IOException {
        byte[] file;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            file = in.readAllBytes();
        }
        // ISO-8859-1 maps each byte to one char, and (?s) lets '.' match newline bytes too. For
        // WebP the pattern is RIFF, four size bytes, then WEBP. For PNG it is the 0x89 byte, PNG,
        // then eight more bytes.
        assertTrue(new String(file, 0, 12, StandardCharsets.ISO_8859_1).matches("(?s)" + format));
        // The limit is strict: a file of exactly maxBytes fails.
        assertTrue(file.length < maxBytes);
        Bitmap image = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(size, image.getWidth());
        assertEquals(size, image.getHeight());
        return image;
    }

    private StickerPackDetailsCreatedActivity createdPack() throws IOException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        idle();
        return Robolectric.buildActivity(StickerPackDetailsCreatedActivity.class, createPack(home, "Mine")).setup().visible().get();
    }

    private static int shown(Activity details) {
        // The number of stickers the details screen lists.
        return ((RecyclerView) details.findViewById(R.id.packRecycler)).getAdapter().getItemCount();
    }

    @Test
    public void addedStickerIsCroppedEditedSavedAndShown() throws Exception {
        StickerPackDetailsCreatedActivity details = createdPack();
        assertEquals(0, shown(details));
        // The add-sticker item starts the cropper for a result with request code 203.
        shadowOf(details).clickMenuItem(R.id.action_add_sticker);
        IntentForResult crop = startedForResult(details);
        assertEquals(203, crop.requestCode);
        // The cropper runs with the intent it was started with and opens its own picker. That
        // picker is answered with a blue image, and the cropper's result code and intent are then
        // relayed to the details screen, as the system would do.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        IntentForResult pick = startedForResult(cropper);
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image(Color.BLUE)));
        shadowOf(details).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        IntentForResult edit = startedForResult(details);
        // The editor is started with code 5555, and its sticker_pack extra carries the pack's
        // random identifier.
        assertEquals(5555, edit.requestCode);
        assertEquals(pack().getName(), edit.intent.getStringExtra("sticker_pack"));
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit.intent).setup().visible().get();
        idle();
        // Saving returns the file location in the imagePath extra.
        editor.findViewById(R.id.txtWalls).performClick();
        String imagePath = shadowOf(editor).getResultIntent().getStringExtra("imagePath");
        Bitmap saved = BitmapFactory.decodeFile(imagePath);
        // A blue centre shows that the cropped image reached the saved file.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        shadowOf(details).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // After a sticker is added, the details screen finishes and starts itself again; that
        // start is read below as reopened.
        assertTrue(details.isFinishing());
        assertEquals(1, pack().getStickers().size());
        // what the sticker content provider hands WhatsApp: a 512x512 WebP sticker, a 96x96 PNG tray
        String sticker, tray;
        // The stickers path returns the pack's sticker rows, and the first row's file name is
        // served below.
        try (Cursor cursor = context.getContentResolver().query(provided("stickers", pack().getName()), null, null, null, null)) {
            cursor.moveToFirst();
            sticker = cursor.getString(cursor.getColumnIndexOrThrow("sticker_file_name"));
        }
        try (Cursor cursor = context.getContentResolver().query(provided("metadata", pack().getName()), null, null, null, null)) {
            cursor.moveToFirst();
            tray = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_icon"));
        }
        // Limits of 100 * 1024 = 102400 bytes for the sticker and 50 * 1024 = 51200 for the tray.
        Bitmap served = servedImage(provided("stickers_asset", pack().getName(), sticker), "RIFF.{4}WEBP", 512, 100 * 1024);
        // (256, 256) is the centre of the 512x512 sticker.
        assertEquals(Color.BLUE, served.getPixel(256, 256));
        servedImage(provided("stickers_asset", pack().getName(), tray), "\u0089PNG.{8}", 96, 50 * 1024);
        Intent reopened = startedForResult(details).intent;
        StickerPackDetailsCreatedActivity shownAgain = Robolectric.buildActivity(StickerPackDetailsCreatedActivity.class, reopened).setup().get();
        assertEquals(1, shown(shownAgain));
    }

    @Test
    public void cancelledCropOrEditLeavesThePackUnchanged() throws Exception {
        StickerPackDetailsCreatedActivity details = createdPack();
        shadowOf(details).clickMenuItem(R.id.action_add_sticker);
        IntentForResult crop = startedForResult(details);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        IntentForResult pick = startedForResult(cropper);
        // A cancelled pick comes back with no data. The cropper's resulting code and intent are
        // relayed, and nothing further may start.
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(details).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertNull(startedForResult(details));

        // Fakes a successful crop by handing result_uri straight to the details screen, without
        // running the cropper.
        shadowOf(details).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("result_uri", image(Color.BLUE)));
        IntentForResult edit = startedForResult(details);
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit.intent).setup().get();
        // Backing out finishes the editor, and its result is relayed; no sticker is stored and the
        // screen stays open.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        shadowOf(details).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertFalse(details.isFinishing());
        assertEquals(0, pack().getStickers().size());
        assertEquals(0, shown(details));
    }

    @Test
    public void deletedPackIsGone() throws Exception {
        StickerPackDetailsCreatedActivity details = createdPack();
        // Adds a sticker directly. The file paths are kept before deletion so their absence can be
        // checked afterward.
        pack().addSticker(image(Color.BLUE), "1", context);
        File tray = new File(pack().getTrayImageUri().getPath()), sticker = new File(pack().getSticker(0).getUri().getPath());
        shadowOf(details).clickMenuItem(R.id.action_delete);
        // Deletion waits for the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(StickerPackManager.getPacks().isEmpty());
        assertFalse(tray.exists() || sticker.exists());
        // After deleting, the screen starts HomeActivity and shows the deleted toast.
        assertEquals(HomeActivity.class.getName(), startedForResult(details).intent.getComponent().getClassName());
        assertEquals(details.getString(R.string.title_pack_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packOfThreeStickersGoesToWhatsApp() throws Exception {
        StickerPackDetailsCreatedActivity details = createdPack();
        // With no stickers, tapping send shows an alert with the three-stickers message instead of
        // starting anything.
        details.findViewById(R.id.adTopLayout).performClick();
        assertEquals(details.getString(R.string.invalid_3_stickers), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        for (int i = 0; i < 3; i++) {
            pack().addSticker(image(Color.BLUE), "1", context);
        }
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.StickerActivity");
        IntentFilter filter = new IntentFilter("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A fake WhatsApp with the enable-pack filter is registered so the send intent resolves.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        details.findViewById(R.id.adTopLayout).performClick();
        IntentForResult sent = startedForResult(details);
        assertEquals(200, sent.requestCode);
        assertEquals(pack().getName(), sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals("Mine", sent.intent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void stickerToolTakesAnImageFromThePicker() throws Exception {
        // Opened without an intent and with updateAvailable still false, the picker shows no tabs.
        WallpaperImgEditMainActivity hidden = Robolectric.buildActivity(WallpaperImgEditMainActivity.class).setup().get();
        idle();
        assertEquals(0, ((TabLayout) hidden.findViewById(R.id.tabLayout)).getTabCount());
        // Set before the editor opens the picker; noKeyStore resets it.
        AppConfig.updateAvailable = true;
        Intent intent = new Intent(context, EditImageActivity.class)
                .putExtra("data", image(Color.RED).toString()).putExtra("sticker_pack", "Mine");
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().visible().get();
        idle();
        // Tool row 4 opens WallpaperImgEditMainActivity for a result.
        row(editor, R.id.rvConstraintTools, 4).performClick();
        IntentForResult open = startedForResult(editor);
        assertEquals(WallpaperImgEditMainActivity.class.getName(), open.intent.getComponent().getClassName());

        WallpaperImgEditMainActivity picker = Robolectric.buildActivity(WallpaperImgEditMainActivity.class, open.intent).setup().visible().get();
        TabLayout tabs = picker.findViewById(R.id.tabLayout);
        // The tabs load asynchronously, so this waits for five of them; tab 1 is titled Flames.
        waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("Flames", tabs.getTabAt(1).getText().toString());
        ViewPager pager = picker.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        idle();
        View category = page(pager, 1).getView();
        RecyclerView grid = category.findViewById(R.id.stickersRecycler);
        // Waits for at least four items, then lays the grid out so row 0 has a holder.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // Tapping an image finishes the picker with its address in the image extra.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_image_view).performClick();
        assertTrue(picker.isFinishing());
        String image = shadowOf(picker).getResultIntent().getStringExtra("image");
        // The first argument shows the actual value if the prefix check fails.
        assertTrue(image, image.startsWith("https://cdn.example/upload/"));

        PhotoEditorView canvas = editor.findViewById(R.id.photoEditorView);
        // The count is taken before the result arrives, so exactly one new image view on the
        // canvas is expected.
        int views = canvas.getChildCount();
        shadowOf(editor).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> canvas.getChildCount() == views + 1);
        assertNotNull(((ImageView) last(canvas)).getDrawable());
    }

    @Test
    public void editorDrawsWritesAddsEmojiUndoesAndSavesWhereImagePathSays() throws Exception {
        Intent intent = new Intent(context, EditImageActivity.class)
                .putExtra("data", image(Color.RED).toString()).putExtra("sticker_pack", "Mine");
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().visible().get();
        idle();
        PhotoEditorView canvas = editor.findViewById(R.id.photoEditorView);
        // The picked image is shown as the canvas source.
        assertNotNull(((ImageView) canvas.getSource()).getDrawable());

        // Tool 0 draws; the stroke is a line at y=10 from x=10 to x=110.
        row(editor, R.id.rvConstraintTools, 0).performClick();
        stroke(canvas, 10, 10, 60, 10, 110, 10);

        row(editor, R.id.rvConstraintTools, 1).performClick();
        RecyclerView options = editor.findViewById(R.id.rvFilterView);
        assertEquals(View.VISIBLE, options.getVisibility());
        // Tool 1 shows three options, and option 0 opens a dialog whose text is placed on the
        // canvas with a typeface.
        assertEquals(3, options.getAdapter().getItemCount());
        row(editor, R.id.rvFilterView, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("Hi");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TextView text = (TextView) last(canvas);
        assertEquals("Hi", text.getText().toString());
        assertNotNull(text.getTypeface());

        row(editor, R.id.rvConstraintTools, 3).performClick();
        // Tool 3's option 0 places an emoji as a text view.
        row(editor, R.id.rvFilterView, 0).performClick();
        assertEquals("\uD83D\uDE00", ((TextView) last(canvas)).getText().toString());
        int views = canvas.getChildCount();
        // Undo removes the last added view and redo puts it back, so the count drops by one and
        // returns.
        editor.findViewById(R.id.imgUndo).performClick();
        assertEquals(views - 1, canvas.getChildCount());
        editor.findViewById(R.id.imgRedo).performClick();
        assertEquals(views, canvas.getChildCount());

        row(editor, R.id.rvConstraintTools, 2).performClick();
        // Tool 2 is used along x=60 from y=0 to 20. The later check expects (60,10) to be
        // transparent, where this stroke crosses the first line.
        stroke(canvas, 60, 0, 60, 20);

        editor.findViewById(R.id.txtWalls).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        File saved = new File(shadowOf(editor).getResultIntent().getStringExtra("imagePath"));
        // The file is saved under files/Mine, the directory named by the sticker_pack extra.
        assertEquals(new File(context.getFilesDir(), "Mine"), saved.getParentFile());
        // the canvas scaled to fit a 512x512 sticker
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(512, picture.getWidth());
        assertEquals(512, picture.getHeight());
        // The canvas is fitted into 512x512 and centred. For example, a 1000x800 canvas gives
        // scale 0.512, left 0 and top (512 - 409.6) / 2 = 51.2, so canvas point (20,10) maps to
        // pixel (10, 56).
        float scale = 512f / Math.max(canvas.getWidth(), canvas.getHeight());
        float left = (512 - canvas.getWidth() * scale) / 2, top = (512 - canvas.getHeight() * scale) / 2;
        // (20,10) lies on the drawn line.
        assertEquals(Color.BLACK, picture.getPixel((int) (left + 20 * scale), (int) (top + 10 * scale)));
        // (60,10) lies on both the drawn line and the later stroke.
        assertEquals(Color.TRANSPARENT, picture.getPixel((int) (left + 60 * scale), (int) (top + 10 * scale)));
        // (150,150) lies on no stroke, so the red source image shows through.
        assertEquals(Color.RED, picture.getPixel((int) (left + 150 * scale), (int) (top + 150 * scale)));
    }
}
