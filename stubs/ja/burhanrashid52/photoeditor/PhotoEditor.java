package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PhotoEditor of the PhotoEditor library (ja.burhanrashid52.photoeditor), which no
 * registry serves: brush and eraser strokes, text, emoji and image overlays (dragged by touch) on a
 * PhotoEditorView, undo and redo, and handing what the view shows over as a bitmap.
 */
public class PhotoEditor {
    private final PhotoEditorView view;
    private final List<Object> added = new ArrayList<>();
    private final List<Object> undone = new ArrayList<>();
    private float lastX, lastY;

    private PhotoEditor(PhotoEditorView view) {
        this.view = view;
        view.editor = this;
    }

    public static ArrayList<String> getEmojis(Context context) {
        ArrayList<String> emojis = new ArrayList<>();
        // Only the emoticons block U+1F600 to U+1F64F here, 80 code points; the library's
        // getEmojis reads a longer list from its resources.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        return emojis;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        view.brush = brushDrawingMode ? paint(25, null) : null;
    }

    public void brushEraser() {
        // The eraser width is fixed at 50 here; the library's can be set with setBrushEraserSize.
        view.brush = paint(50, new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private static Paint paint(float width, PorterDuffXfermode mode) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setXfermode(mode);
        return paint;
    }

    public void addText(Typeface textTypeface, String text, int colorCodeTextView) {
        TextView textView = textView(text, 32);
        textView.setTypeface(textTypeface);
        textView.setTextColor(colorCodeTextView);
        addView(textView);
    }

    public void addEmoji(String emojiName) {
        addView(textView(emojiName, 48));
    }

    public void addImage(Bitmap desiredImage) {
        ImageView imageView = new ImageView(view.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(desiredImage);
        addView(imageView);
    }

    private TextView textView(String text, float size) {
        TextView textView = new TextView(view.getContext());
        textView.setText(text);
        textView.setTextSize(size);
        return textView;
    }

    private void addView(View child) {
        setBrushDrawingMode(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added views can only be dragged here; the library's can also be scaled and rotated with
        // a pinch.
        child.setOnTouchListener(this::drag);
        view.addView(child, params);
        added(child);
    }

    private boolean drag(View child, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            child.setTranslationX(child.getTranslationX() + event.getRawX() - lastX);
            child.setTranslationY(child.getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    void added(Object item) {
        added.add(item);
        undone.clear();
    }

    public boolean undo() {
        return move(added, undone, false);
    }

    public boolean redo() {
        return move(undone, added, true);
    }

    private boolean move(List<Object> from, List<Object> to, boolean show) {
        if (from.isEmpty()) {
            return false;
        }
        Object item = from.remove(from.size() - 1);
        to.add(item);
        if (item instanceof View) {
            if (show) {
                view.addView((View) item);
            } else {
                view.removeView((View) item);
            }
        } else {
            if (show) {
                view.strokes.add((PhotoEditorView.Stroke) item);
            } else {
                view.strokes.remove(item);
            }
            view.invalidate();
        }
        return true;
    }

    public void saveAsBitmap(OnSaveBitmap onSaveBitmap) {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } catch (Exception e) {
            onSaveBitmap.onFailure(e);
            return;
        }
        onSaveBitmap.onBitmapReady(bitmap);
    }

    public interface OnSaveBitmap {
        void onBitmapReady(Bitmap saveBitmap);

        void onFailure(Exception e);
    }

    public static class Builder {
        private final PhotoEditorView photoEditorView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.photoEditorView = photoEditorView;
        }

        public PhotoEditor build() {
            return new PhotoEditor(photoEditorView);
        }
    }
}
