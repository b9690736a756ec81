/*
 * Lists sticker packs, each row with a title, a publisher, a strip of preview images and an add
 * button, and opens a pack's detail screen when its row is tapped. A tap first looks for the
 * pack's tray icon in the app's external files. When the icon is found, the pack is looked up in
 * StickerPackManager, or registered there, before the detail activity starts. When it is absent,
 * the icon is downloaded through FileLoader, and the pack is registered and opened from the
 * download callback. Each bind also asks BaseAdActivity.WeakContextTask whether the registered
 * pack is already added, and sets the add button to match.
 */
package com.dramerio.freefirestickers.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.StickerPackDetailsActivity;
import com.dramerio.freefirestickers.activity.StickerPackDetailsCreatedActivity;
import com.dramerio.freefirestickers.helpers.StickerPackManager;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.StickerPack;
import com.dramerio.freefirestickers.l.TrayIcon;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {

    private final PackAddListener listener;
    private final Context context;
    /**
     * Replaced whole by setPacks rather than copied, so the caller's list is the one shown.
     */
    private List<StickerPack> packs;
    private String TAG = StickerPackListAdapter.class.getSimpleName();
    /**
     * Number of preview images per row; it is 0 until setColumns is called, and then rows show no
     * previews.
     */
    private int columns;
    /**
     * Built from the AppConfig in setSettings and passed as the 'setting' extra to each detail
     * screen; it is null if setSettings was never called.
     */
    private com.dramerio.freefirestickers.model.Settings settings;

    public StickerPackListAdapter(Context context, PackAddListener listener) {
        this.context = context;
        packs = new ArrayList<>();
        this.listener = listener;
    }

    private void downloadPackAndOpen(final StickerPack pack) {
        // Only this path's folder name, '.stickers', is used below, inside FileLoader's external
        // private directory.
        String stickersPath = context.getFilesDir().getAbsolutePath() + "/.stickers";
        File destinationFile = new File(stickersPath);

        // The download address ends with the file name of the pack's first tray icon.
        String url = "https://packs.example/upload/" + pack.getTrayIcons().get(0).getImages();

        // Download the tray icon, then open the pack details
        FileLoaderBuilder request = FileLoader.with(context);

        request.load(url, false);

        request.fromDirectory(destinationFile.getName(), FileLoader.DIR_EXTERNAL_PRIVATE);
        request.asFile(new FileRequestListener<File>() {
            @Override
            public void onLoad(FileLoadRequest task, FileResponse<File> result) {
                // The downloaded icon's file URI becomes the tray icon of a new pack built from
                // the list entry's fields, with a space added after the publisher.
                Uri externalUri = Uri.fromFile(result.getBody());
                Log.d("ExternalUrl", externalUri + " ADAPTER");

                String ids = UUID.randomUUID().toString();
                context.grantUriPermission(context.getPackageName(), externalUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                com.dramerio.freefirestickers.base.StickerPack newStickerPack = new com.dramerio.freefirestickers.base.StickerPack(
                        pack.getPremium() + "",
                        pack.getIdentifier(),
                        pack.getTitle(),
                        pack.getPublisher() + " ",
                        externalUri,
                        context.getResources().getString(R.string.app_email),
                        "https://packs.example/",
                        "https://packs.example/index.php?r=site/privacy",
                        "https://packs.example/index.php?r=site/terms"
                );

                // The pack is registered before the detail screen starts, so StickerPackManager
                // already holds it by then.
                StickerPackManager.addPack(newStickerPack);

                Log.d("Identifier", "isLoaded: No, id : " + ids);

                Intent intent = new Intent(context, StickerPackDetailsActivity.class);
                intent.putExtra("setting", settings);
                intent.putExtra("show_up_button", true);
                intent.putExtra("sticker_pack", newStickerPack.getName());
                intent.putExtra("sticker_pack_detail", pack);
                // isNewlyCreated is always true on this path, because the pack was just built.
                intent.putExtra("isNewlyCreated", true);
                intent.putExtra("sticker_list", pack.getStickerFiles());
                intent.putExtra("total", pack.getStickerFiles().size()+"");
                intent.putExtra("pack_identifier", pack.getIdentifier());
                intent.putExtra("stickerid", pack.getId());
                intent.putExtra("premium", pack.getPremium()+"");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            // A failed download opens nothing and shows no message.
            @Override
            public void onError(FileLoadRequest task, Throwable error) {

            }
        });
    }

    @NonNull
    @Override
    public StickerPackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false);
        return new StickerPackViewHolder(view);
    }

    public void setColumns(int columns) {
        // Redraws only when the column count changes, since every bind reads columns to decide how
        // many previews to draw.
        if (this.columns != columns) {
            this.columns = columns;
            notifyDataSetChanged();
        }
    }

    public void setSettings(AppConfig settings) {
        this.settings = new com.dramerio.freefirestickers.model.Settings(settings);
    }

    public void setPacks(List<StickerPack> packList) {
        packs = packList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, so each add button shows again whether WhatsApp has its pack.
     */
    public void refreshPacks() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerPackViewHolder holder, int position) {
        final StickerPack pack = packs.get(position);
        holder.titleView.setText(pack.getTitle());
        holder.publisherView.setText(pack.getPublisher());

        // A recycled row still holds the previous pack's previews, so they are cleared before the
        // new ones are added.
        holder.previewImages.removeAllViews();
        // At most one preview per column: 4 columns and 9 stickers give 4 images, and 4 columns
        // and 2 stickers give 2.
        int numberOfImages = Math.min(columns, pack.getStickerFiles().size());
        for (int i = 0; i < numberOfImages; i++) {
            final ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_imageview, holder.previewImages, false);

            Picasso.get().load("https://packs.example/upload/" + pack.getStickerFiles().get(i).getFileName()).into(view);

            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            final int imageSize = holder.previewImages.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
            // The gap between columns is the row's measured width minus all the images, split over
            // one fewer gaps than columns. A 1000-pixel row with 4 images of 200 leaves 200, about
            // 66 per gap. A measured width of 0, as before the first layout, makes the gap
            // negative, so no margin is added.
            final int naturalSpaceBetweenColumns = (holder.previewImages.getMeasuredWidth() - (columns * imageSize)) / (columns - 1);
            final int oldLeft = layoutParams.leftMargin;
            final int oldRight = layoutParams.rightMargin;
            // Adds only the part of the gap not already covered by the image's own left and right
            // margins, e.g. 66 minus 8 and 8 gives 50 on the right.
            final int extraSpaceRequired = naturalSpaceBetweenColumns - oldLeft - oldRight;
            if (i == numberOfImages - 1) {
                // last one, no extra margin on its right
            } else {
                if (extraSpaceRequired > 0) {
                    layoutParams.setMargins(oldLeft, layoutParams.topMargin, oldRight + extraSpaceRequired, layoutParams.bottomMargin);
                    view.setLayoutParams(layoutParams);
                }
            }
            holder.previewImages.addView(view);
        }
        holder.rootView.setOnClickListener(v -> {
            boolean isNewlyCreated = false;

            ArrayList<TrayIcon> trayIcons = pack.getTrayIcons();
            String iconName = trayIcons.get(0).getImages();
            File filesDir = context.getExternalFilesDir(null);
            // Looks for the tray icon under '.stickers' in the external files directory, named
            // after the first tray icon's images field.
            File rawFile = new File(filesDir, "/.stickers/" + iconName);
            if (rawFile.exists()) {
                Log.d(TAG, " tray_icon_file is exists");

                com.dramerio.freefirestickers.base.StickerPack preloadedStickerPack = StickerPackManager.findPackWithContext(pack.getIdentifier(), context);
                // A pack not yet held by StickerPackManager is built from this entry with the
                // found icon and registered, and the detail screen is told it is newly created.
                if (preloadedStickerPack == null) {

                    Uri externalUri = Uri.fromFile(rawFile);
                    Log.d(TAG, "exists tray icon external uri " + externalUri);
                    context.grantUriPermission(context.getPackageName(), externalUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    preloadedStickerPack = new com.dramerio.freefirestickers.base.StickerPack(
                            pack.getPremium() + "",
                            pack.getIdentifier(),
                            pack.getTitle(),
                            pack.getPublisher(),
                            externalUri,
                            context.getResources().getString(R.string.app_email),
                            "https://packs.example/",
                            "https://packs.example/index.php?r=site/privacy",
                            "https://packs.example/index.php?r=site/terms"
                    );
                    StickerPackManager.addPack(preloadedStickerPack);
                    isNewlyCreated = true;
                }


                Intent intent;
                // Animated packs open StickerPackDetailsCreatedActivity, and all others open
                // StickerPackDetailsActivity.
                if (preloadedStickerPack.isAnimated()) {
                    intent = new Intent(context, StickerPackDetailsCreatedActivity.class);
                } else {
                    intent = new Intent(context, StickerPackDetailsActivity.class);
                }
                intent.putExtra("setting", settings);
                intent.putExtra("show_up_button", true);
                intent.putExtra("sticker_pack", preloadedStickerPack.getName());
                intent.putExtra("sticker_pack_detail", pack);
                intent.putExtra("isNewlyCreated", isNewlyCreated);
                intent.putExtra("sticker_list", pack.getStickerFiles());
                intent.putExtra("total", pack.getStickerFiles().size() + "");
                intent.putExtra("pack_identifier", pack.getIdentifier());
                intent.putExtra("stickerid", pack.getId() + "");
                intent.putExtra("premium", pack.getPremium() + "");
                // NEW_TASK is set because the activity is started from the adapter's context,
                // which need not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else {

                downloadPackAndOpen(pack);
            }
        });
        com.dramerio.freefirestickers.base.StickerPack currentStickerPack = StickerPackManager.findPackWithContext(pack.getIdentifier(), context);
        Boolean isPackAdded = false;
        if (currentStickerPack != null) {
            try {
                // get() waits for the task's result before the row finishes binding; if it throws,
                // isPackAdded stays false and the add button is shown.
                isPackAdded = new BaseAdActivity.WeakContextTask(context, false)
                        .execute(new com.dramerio.freefirestickers.base.StickerPack[]{currentStickerPack}).get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        // An added pack shows the 'added' image and takes no clicks and no ripple background.
        // Otherwise, the add button passes this pack to the listener and gets the theme's
        // selectable background.
        if (currentStickerPack != null && isPackAdded) {
            holder.addButton.setImageResource(R.drawable.added);
            holder.addButton.setClickable(false);
            holder.addButton.setOnClickListener(null);
            holder.addButton.setBackground(null);
        } else {
            holder.addButton.setImageResource(R.drawable.add);
            holder.addButton.setOnClickListener(v -> listener.onAddClick(pack));
            TypedValue outValue = new TypedValue();
            holder.addButton.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            holder.addButton.setBackgroundResource(outValue.resourceId);
        }
    }

    /**
     * Receives the list entry whose add button was tapped.
     */
    public interface PackAddListener {
        void onAddClick(StickerPack stickerPack);
    }
}
