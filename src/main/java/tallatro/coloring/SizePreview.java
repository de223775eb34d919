/*
 * View that previews the current brush. In mode 0 it draws the sticker bitmap scaled by stroke
 * width over 60; other modes draw a round point at the centre with the paint's width and alpha.
 * The stroke width starts from the value saved in AppSettings. Width and alpha setters invalidate
 * the view, but setMode and setSticker do not. mode defaults to 0, so the sticker path runs until
 * setMode changes it.
 */
package tallatro.coloring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tallatro.view.async.AsyncImageLoader;

public class SizePreview extends View {
    private Paint paint;
    private String sticker;
    private Matrix matrix;
    private int width;
    private int height;
    private int mode;
    private Context context;
    private AsyncImageLoader loader;

    public SizePreview(Context context, AttributeSet atributeSet) {
        super(context, atributeSet);

        this.context = context;

        AppSettings appSettings = new AppSettings(context);
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        // AppSettings returns the saved width truncated to an int.
        paint.setStrokeWidth(appSettings.getLastStrokeWidth());
        matrix = new Matrix();

        redraw();

        loader = new AsyncImageLoader(this.context);
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mode 0 previews the sticker scaled to the stroke width, other modes a plain point
        if (mode == 0) {
            // Loads synchronously, requesting the view's size with cropping, and reads getBitmap
            // from the result directly.
            Bitmap cachedBmp = loader.loadDrawable(sticker, width, height, true).getBitmap();
            // Stroke width 30 gives scale 0.5, and a 100 px bitmap in a 200 px view gets offset
            // 200 / 2 - 100 * 0.5 / 2 = 75.
            float scale = paint.getStrokeWidth() / 60f;
            int x = (int)(getWidth() / 2 - cachedBmp.getWidth() * scale / 2);
            // This leaves the paint at alpha 255 after a sticker draw, replacing any alpha set
            // through setStrokeAlpha.
            paint.setAlpha(255);

            matrix.reset();
            matrix.preScale(scale, scale);
            // The horizontal offset is reused for the vertical one.
            matrix.postTranslate(x, x);
            canvas.drawBitmap(cachedBmp, matrix, paint);
        } else {
            // With the ROUND cap, the point is drawn as a disc whose diameter is the stroke width.
            canvas.drawPoint(width / 2, height / 2, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        redraw();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }

    public void setStrokeAlpha(int alpha) {
        paint.setAlpha(alpha);
        redraw();
    }

    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        redraw();
    }
}
