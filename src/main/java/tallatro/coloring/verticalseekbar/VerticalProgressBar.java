/*
 * Draws a vertical progress bar from a progress drawable and from max and progress values read
 * from XML. setMax and setProgress clamp their input, bump a sequence number and call
 * refreshProgress. On the UI thread, refreshProgress invalidates and calls setProgressInternal;
 * from other threads it posts a ProgressUpdateTask instead. onDraw draws the drawable's other
 * layers whole and clips the progress layer to the filled fraction, measured from the bottom.
 */
package tallatro.coloring.verticalseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import tallatro.coloring.resources.attrs.StyleableIds;

/**
 * Vertical progress bar: the progress drawable is filled from the bottom up to progress / max.
 * Of a LayerDrawable only the android:id/progress layer is filled; the other layers are drawn
 * whole. The padding fields hold the padding the view was created with.
 */
public class VerticalProgressBar extends View {

    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;

    /**
     * Defaults in pixels, replaced by the XML dimensions where the layout gives them.
     */
    int minWidth = 24;
    int maxWidth = 48;
    int minHeight = 24;
    int maxHeight = 48;

    // The parent while attached to a window.
    ViewParent viewParent;

    // Reused for refreshes made off the UI thread; null while it is posted.
    ProgressUpdateTask progressUpdateTask;

    private int progress;
    private int max = 100;
    // Counts progress changes, so a refresh posted before a newer change is dropped.
    private int sequence;
    private Drawable progressDrawable;

    public VerticalProgressBar(Context context) {
        this(context, null);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ProgressBar, defStyle, 0);
        progressDrawable = a.getDrawable(StyleableIds.ProgressBar_android_progressDrawable);
        minWidth = a.getDimensionPixelSize(StyleableIds.ProgressBar_android_minWidth, minWidth);
        maxWidth = a.getDimensionPixelSize(StyleableIds.ProgressBar_android_maxWidth, maxWidth);
        minHeight = a.getDimensionPixelSize(StyleableIds.ProgressBar_android_minHeight, minHeight);
        maxHeight = a.getDimensionPixelSize(StyleableIds.ProgressBar_android_maxHeight, maxHeight);
        // setMax runs before setProgress, so the XML progress is clamped against the XML max
        // rather than the default 100.
        setMax(a.getInt(StyleableIds.ProgressBar_android_max, max));
        setProgress(a.getInt(StyleableIds.ProgressBar_android_progress, progress));
        a.recycle();

        // Padding is copied once here, so later setPadding calls do not move what onDraw draws.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // A negative max becomes 0, which refreshProgress and onDraw show as an empty bar.
        if (max < 0) {
            max = 0;
        }
        if (max != this.max) {
            this.max = max;
            // Lowering max below the current progress pulls progress down with it. Example:
            // progress 80 with max set to 50 becomes 50.
            if (progress > max) {
                progress = max;
            }
            // Refreshes even when progress itself is unchanged, because the filled fraction has
            // changed.
            refreshProgress(progress, ++sequence, false);
        }
    }

    public synchronized void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * Clamps progress to 0..max; a change is refreshed, on the UI thread.
     */
    synchronized void setProgress(int progress, boolean fromUser) {
        // Example with max 100: -5 becomes 0 and 150 becomes 100. A value equal to the current one
        // causes no refresh.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress != this.progress) {
            this.progress = progress;
            refreshProgress(progress, ++sequence, fromUser);
        }
    }

    /**
     * Redraws for progress and calls setProgressInternal. Off the UI thread it is posted through
     * progressUpdateTask instead.
     */
    synchronized void refreshProgress(int progress, int sequence, boolean fromUser) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The spare task is taken and the field is cleared before the task is updated, so a
            // task waiting on the queue is not handed out twice.
            ProgressUpdateTask task = progressUpdateTask;
            if (task != null) {
                progressUpdateTask = null;
                task.update(progress, sequence, fromUser);
            } else {
                task = new ProgressUpdateTask(this, progress, sequence, fromUser);
            }
            post(task);
            return;
        }
        // Drops a refresh that a newer change has overtaken. The newer change draws the latest
        // value itself.
        if (sequence != this.sequence) {
            return;
        }
        // Example: progress 30 of max 120 gives 0.25. Max 0 gives 0 instead of dividing by zero.
        float scale = max > 0 ? (float) progress / (float) max : 0;
        invalidate();
        setProgressInternal(scale, fromUser);
    }

    /**
     * Called on the UI thread after each progress change, with progress / max.
     */
    void setProgressInternal(float progressPercent, boolean fromUser) {
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public Drawable getCurrentDrawable() {
        return progressDrawable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewParent = getParent();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = progressDrawable;
        if (d == null) {
            return;
        }
        canvas.save();
        // Moves the origin inside the saved padding, so drawable bounds count from the content's
        // top left.
        canvas.translate(paddingLeft, paddingTop);
        Drawable fill = d;
        if (d instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) d;
            // Without a layer whose id is android:id/progress, the whole drawable is filled as
            // one.
            Drawable progressLayer = layers.findDrawableByLayerId(android.R.id.progress);
            if (progressLayer != null) {
                for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                    Drawable layer = layers.getDrawable(i);
                    if (layer != progressLayer) {
                        // Every other layer is drawn in full before the fill, so the fill lies on
                        // top.
                        layer.draw(canvas);
                    }
                }
                fill = progressLayer;
            }
        }
        // Full level, so clip and scale drawables draw whole; the clip below does the filling.
        // Example: bounds 200 high at half progress show the bottom 100.
        fill.setLevel(10000);
        Rect bounds = fill.getBounds();
        float scale = max > 0 ? (float) progress / (float) max : 0;
        // Keeps only the bottom strip. Example: bounds 0..200 at progress 25 of 100 keep 150..200,
        // since (int) (200 * 0.25) = 50.
        canvas.clipRect(bounds.left, bounds.bottom - (int) (bounds.height() * scale), bounds.right, bounds.bottom);
        fill.draw(canvas);
        // Undoes the translation and the clip, so later drawing of this view is unaffected.
        canvas.restore();
    }
}
