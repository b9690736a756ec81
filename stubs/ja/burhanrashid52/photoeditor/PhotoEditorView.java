/*
 * Records touch paths as strokes while a brush is set and draws them over the children in their
 * own layer.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PhotoEditorView of the PhotoEditor library (ja.burhanrashid52.photoeditor), which
 * no registry serves: the source image, the views a PhotoEditor adds on it, and the brush strokes
 * drawn over them in a layer of their own, so the eraser clears strokes only.
 */
public class PhotoEditorView extends RelativeLayout {
    private final ImageView source;
    final List<Stroke> strokes = new ArrayList<>();
    Paint brush;
    PhotoEditor editor;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        // Unlike the library, this ignores the photo_src attribute, which there sets the source
        // image.
        super(context, attrs);
        source = new ImageView(context);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int layer = canvas.saveLayer(null, null);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke, stroke.paint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return brush != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (brush == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Stroke stroke = new Stroke(brush);
            stroke.moveTo(event.getX(), event.getY());
            strokes.add(stroke);
            editor.added(stroke);
        } else if (!strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    static class Stroke extends Path {
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }
}
