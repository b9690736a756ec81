/*
 * Image editor built on PhotoEditor. onCreate loads the image URI given as "data" and lists the
 * tools. A tool tap reaches onToolSelected, which switches the brush or eraser on, shows a row of
 * fonts or emojis through OptionAdapter, or starts the sticker picker. Pictures from the gallery,
 * the camera or the sticker picker come back in onActivityResult and are added to the canvas.
 * saveImage writes the edited result into the pack's folder and returns its path. packName must be
 * set in onCreate before saveImage builds the target folder.
 */
package com.dramerio.freefirestickers.activity.imageeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.WallpaperImgEditMainActivity;
import com.dramerio.freefirestickers.activity.imageeditor.tools.EditingTool;
import com.dramerio.freefirestickers.activity.imageeditor.tools.ToolAdapter;
import com.dramerio.freefirestickers.binding.PhotoEditorBaseBinding;
import com.dramerio.freefirestickers.helpers.FileUriHelper;
import com.dramerio.freefirestickers.helpers.FontFolderLoader;
import com.dramerio.freefirestickers.helpers.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Edits the cropped image given as "data" with the tools of ToolAdapter and saves it under the
 * app's files, in a folder named after the pack ("sticker_pack"). The result carries the saved
 * file's path as "imagePath"; leaving without saving returns RESULT_CANCELED.
 */
public class EditImageActivity extends AppCompatActivity implements ToolAdapter.OnToolClickListener {
    /**
     * These codes tell the three pickers apart in onActivityResult.
     */
    private static final int PICK_GALLERY = 5556, PICK_CAMERA = 5557, PICK_STICKER = 5558;
    private PhotoEditorBaseBinding binding;
    private PhotoEditor photoEditor;
    private String packName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_image);
        packName = getIntent().getStringExtra("sticker_pack");
        PhotoEditorView editorView = binding.photoEditorView;
        // "data" is read as a URI string.
        editorView.getSource().setImageURI(Uri.parse(getIntent().getStringExtra("data")));
        photoEditor = new PhotoEditor.Builder(this, editorView).build();
        binding.rvConstraintTools.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvConstraintTools.setAdapter(new ToolAdapter(this));
        binding.rvFilterView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.imgUndo.setOnClickListener(v -> photoEditor.undo());
        binding.imgRedo.setOnClickListener(v -> photoEditor.redo());
        // Lets any app that returns content pick an image of any type.
        binding.imgGallery.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_GALLERY));
        binding.imgCamera.setOnClickListener(v -> {
            try {
                // Without an output URI, the camera returns only a small bitmap in the "data"
                // extra, which onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_CAMERA);
            } catch (ActivityNotFoundException e) {
                ToastHelper.showToast(this, getString(R.string.error_message));
            }
        });
        binding.txtWalls.setOnClickListener(v -> saveImage());
        // Hidden until a save or an image load starts.
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onToolSelected(EditingTool editingTool) {
        // Every tool first hides the option row; TEXT and EMOJI then show it again with their own
        // options.
        showOptions(null, false);
        switch (editingTool) {
            case BRUSH:
                photoEditor.setBrushDrawingMode(true);
                break;
            case TEXT:
                // Each entry is an asset path, because OptionAdapter loads it with
                // createFromAsset.
                showOptions(FontFolderLoader.getFontFiles(this), true);
                break;
            case ERASER:
                photoEditor.brushEraser();
                break;
            case EMOJI:
                showOptions(PhotoEditor.getEmojis(this), false);
                break;
            case STICKER:
                // The picker's "image" string extra is read in onActivityResult.
                startActivityForResult(new Intent(this, WallpaperImgEditMainActivity.class), PICK_STICKER);
                break;
        }
    }

    private void showOptions(List<String> options, boolean fonts) {
        // A null list hides the row and removes its adapter.
        binding.rvFilterView.setVisibility(options == null ? View.GONE : View.VISIBLE);
        binding.rvFilterView.setAdapter(options == null ? null : new OptionAdapter(options, fonts));
    }

    private void askText(Typeface typeface) {
        EditText input = new EditText(this);
        input.setHint(R.string.enter_text);
        input.setTypeface(typeface);
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Empty input is ignored, and text is always added in black.
                    if (input.length() > 0) {
                        photoEditor.addText(typeface, input.getText().toString(), Color.BLACK);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Saves the edited image as WhatsApp takes a sticker: a 512x512 WebP of at most 100 KB.
     */
    private void saveImage() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // The file is named after the current time in milliseconds, inside files/<packName>, so
        // saves made a millisecond or more apart do not overwrite each other.
        File file = new File(new File(getFilesDir(), packName), System.currentTimeMillis() + ".webp");
        // Creates the pack folder on its first save; the mkdirs result is not checked.
        file.getParentFile().mkdirs();
        photoEditor.saveAsBitmap(new PhotoEditor.OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                try {
                    // Targets a 512-pixel square and at most 100 * 1024 = 102400 bytes.
                    FileUriHelper.writeSquare(saveBitmap, 512, Bitmap.CompressFormat.WEBP, 100 * 1024, file);
                } catch (IOException e) {
                    // A write failure takes the same path as an editor failure: the progress bar
                    // is hidden, a toast is shown, and the activity stays open.
                    onFailure(e);
                    return;
                }
                // The caller receives the absolute path under "imagePath".
                setResult(RESULT_OK, new Intent().putExtra("imagePath", file.getAbsolutePath()));
                finish();
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e("EditImageActivity", "could not save the image", exception);
                binding.progressBar.setVisibility(View.GONE);
                ToastHelper.showToast(EditImageActivity.this, getString(R.string.error_message));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_CAMERA) {
            // The camera's thumbnail bitmap is added directly, without a background read.
            photoEditor.addImage((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == PICK_GALLERY) {
            // The gallery URI goes in as a string, so addImage opens it through the content
            // resolver.
            addImage(data.getData().toString());
        } else if (requestCode == PICK_STICKER) {
            // The sticker picker's string may be a web address, which addImage fetches over the
            // network.
            addImage(data.getStringExtra("image"));
        }
    }

    /**
     * Reads the image (a web address or a content/file uri) off the main thread, then adds it.
     */
    private void addImage(String image) {
        binding.progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            Bitmap bitmap = null;
            // The "http" prefix covers https as well. Any other string is parsed as a URI and
            // opened by the content resolver.
            try (InputStream in = image.startsWith("http") ? new URL(image).openStream()
                    : getContentResolver().openInputStream(Uri.parse(image))) {
                // decodeStream returns null for data it cannot decode, and that null is handled
                // like a read error.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("EditImageActivity", "could not read " + image, e);
            }
            // An effectively final copy, so the UI lambda can capture the result.
            Bitmap result = bitmap;
            // The views and the editor are touched only on the UI thread.
            runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                if (result != null) {
                    photoEditor.addImage(result);
                } else {
                    ToastHelper.showToast(this, getString(R.string.error_message));
                }
            });
        }).start();
    }

    /**
     * The options of the chosen tool: fonts (each shown in itself; a tap asks for the text) or
     * emojis (a tap adds one).
     */
    private class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> options;
        private final boolean fonts;

        OptionAdapter(List<String> options, boolean fonts) {
            this.options = options;
            this.fonts = fonts;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            view.setPadding(24, 16, 24, 16);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            String option = options.get(position);
            // Created from the asset path on every bind; emoji rows keep the default typeface.
            Typeface typeface = fonts ? Typeface.createFromAsset(getAssets(), option) : null;
            view.setTypeface(typeface);
            // A font row shows the sample "Abc" in its own font, and an emoji row shows the emoji
            // itself.
            view.setText(fonts ? "Abc" : option);
            view.setOnClickListener(v -> {
                if (fonts) {
                    // The same typeface is passed on, so the dialog's input and the added text use
                    // that font.
                    askText(typeface);
                } else {
                    photoEditor.addEmoji(option);
                }
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }
}
