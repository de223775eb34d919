/*
 * Interactive colouring canvas that keeps two off-screen layers, one for painted strokes and one
 * for stickers, and draws them with a background image through a shared zoom and pan matrix.
 * Touches either pan and pinch-zoom that matrix or, once mapped back into layer coordinates, grow
 * one StrokePath per pointer. Each path is stamped with a tinted tool bitmap or drawn as a plain
 * or clearing path. Each finished stroke or placed sticker is appended to static undo lists along
 * with its tool, and SaveBitmapTask is started after each finished stroke. Undo and redo rebuild
 * the layers by redrawing the newest saved strokes-layer file and the strokes made after it, and
 * by replaying every sticker and sticker eraser. Layers must exist before drawing, which onLayout
 * arranges when the size changes, and touches are ignored until a stroke colour has been set.
 */
package tallatro.coloring.view.painting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncImageLoader;
import tallatro.coloring.AppSettings;
import tallatro.coloring.NetUtils;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.ColoringItem;
import tallatro.coloring.dto.Marker;
import tallatro.coloring.dto.StrokePath;

public class PainterView extends View {

    /**
     * strokePaint draws stamps and uniform pencil paths, and its colour, filter and alpha are set
     * again before each use. bitmapPaint draws whole layers, stickers and the background.
     * eraserPaint clears pixels along a path.
     */
    private Paint strokePaint, bitmapPaint, eraserPaint;

    /**
     * Current tool. Zoom and Drag send touches to handleZoomDrag instead of drawing, and the tool
     * of each finished action is recorded in modeHistory.
     */
    private DrawingTool drawMode = DrawingTool.Stroke;
    /**
     * Stays false until setStrokeColor runs, and onTouchEvent swallows every touch while it is
     * false.
     */
    private boolean ready = false;

    private ColorMode strokeMode = ColorMode.Rainbow;

    boolean wasChanged = false;
    /**
     * Number of entries at the end of undoStrokes drawn after the newest saved layer file;
     * replayStrokes redraws exactly that many on top of the file.
     */
    int strokesOnLayer = 0;

    /**
     * Current zoom factor, read back from the matrix's x scale; 1.0 means unzoomed.
     */
    private float zoomScale = 1.0f;
    /**
     * Maps layer coordinates to view coordinates; its inverse turns touch points into layer
     * points.
     */
    private Matrix viewMatrix = new Matrix();

    /**
     * Strokes in progress keyed by pointer id, so several fingers can draw at once.
     */
    private SparseArray activeStrokes = new SparseArray<StrokePath>();
    private AsyncImageLoader bitmapLoader;

    private Bitmap pencilBitmap, crayonTip1, crayonTip2, crayonTip3, crayonTip4,
            brushBitmap, backgroundBitmap, sprayBitmap;

    private float strokeWidth;
    /**
     * Divisor of the stroke width that gives the distance between stamps; each tool setup sets its
     * own value.
     */
    private float strokeSpacing = 10.0f;

    /**
     * Finger distance when the pinch started; the scale of a zoom move is the current distance
     * divided by this.
     */
    private float zoomBaseDistance = 1.0f;
    private PointF dragStart = new PointF(), zoomCenter = new PointF();
    private Matrix zoomStartMatrix, backgroundMatrix, tempMatrix;
    private PathMeasure pathMeasure = new PathMeasure();
    private Bitmap stickersLayer;
    Bitmap strokesLayer;

    private Canvas stickersCanvas, strokesCanvas;
    private String stickerFilePath;
    private float stickerScale = 1.0f;

    boolean snapshotLocked;
    private int strokeAlpha = 255; // 0 - 255 for opaque
    private boolean erasing, uniformPencil;
    private String backgroundAlignment;

    private boolean changedRotation;

    /**
     * Undo history is static, so it is shared by every instance of this view and outlives any one
     * of them. modeHistory holds the tool of each finished action and decides which of the stroke
     * and sticker lists undo and redo touch.
     */
    private static LinkedList modeHistory = new LinkedList();
    private static LinkedList redoModeHistory = new LinkedList();

    /**
     * undoStickers mixes Marker entries for placed stickers with StrokePath entries for erasers
     * that affect the stickers layer, in the order they happened.
     */
    private static LinkedList undoStickers = new LinkedList();
    private static LinkedList redoStickers = new LinkedList();

    /**
     * undoStrokes holds every finished stroke except sticker erasers; only its last strokesOnLayer
     * entries are redrawn when replaying.
     */
    private static LinkedList undoStrokes = new LinkedList();
    private static LinkedList redoStrokes = new LinkedList();

    /**
     * savedLayerFiles names files holding snapshots of the strokes layer, newest last, and
     * layerStrokeCounts holds for each file the strokesOnLayer value to restore when undo steps
     * back past it.
     */
    static LinkedList layerStrokeCounts = new LinkedList();
    static LinkedList savedLayerFiles = new LinkedList();

    /**
     * Snapshot files and counts taken off by undo, kept so redo can put them back;
     * clearRedoHistory deletes these files.
     */
    private static LinkedList discardedLayerFiles = new LinkedList();
    private static LinkedList redoLayerStrokeCounts = new LinkedList();

    private ZoomListener zoomListener;
    /**
     * Set by any touch handled in a drawing tool.
     */
    private boolean pendingToSave;

    private ColoringData coloringPage;
    private ColoringItem savedPicture;
    Context context;


    /**
     * Restores the last stroke width from AppSettings. Layers and stamp bitmaps are not built
     * here; onLayout and setMode build them.
     */
    public PainterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        bitmapLoader = new AsyncImageLoader(context);
        viewMatrix = new Matrix();
        zoomStartMatrix = new Matrix();
        backgroundMatrix = new Matrix();
        tempMatrix = new Matrix();

        initPaints();

        strokeWidth = new AppSettings(context).getLastStrokeWidth();
        setStrokeWidth(strokeWidth);

    }

    /**
     * Picks one of the four crayon tips by the given index
     */
    private Bitmap pickCrayonTip(int index) {
        // A negative index leaves a negative remainder, which falls to the default case and
        // returns the first tip; e.g. -6 % 4 is -2.
        switch (index % 4) {
            default:
            case 0:
                return crayonTip1;
            case 1:
                return crayonTip2;
            case 2:
                return crayonTip3;
            case 3:
                return crayonTip4;
        }
    }

    /**
     * Commits the stroke of the given pointer: records it for undo, draws what is left of it onto
     * the layers and starts a save. Sticker placements never reach here because
     * handlePointerAction skips up events in Sticker mode.
     */
    private void endStroke(int id, float x, float y) {

        StrokePath stroke = (StrokePath) activeStrokes.get(id);

        // An EraseAll stroke goes into both the sticker and the stroke lists, so undo removes it
        // from both layers.
        if (drawMode == DrawingTool.EraseSticker || drawMode == DrawingTool.EraseAll)
            undoStickers.add(stroke);

        // strokesOnLayer counts each stroke added after the newest snapshot file.
        if (drawMode != DrawingTool.EraseSticker) {
            undoStrokes.add(stroke);
            strokesOnLayer++;
        }

        // Removed before drawing so onDraw stops showing it as a live stroke; the draw below puts
        // it on the layer.
        activeStrokes.remove(id);
        modeHistory.add(drawMode);

        // For stamped tools this stamps only the path beyond the stored stamp distance; for a
        // uniform pencil it draws the whole path onto the layer, where until now it was only
        // previewed by onDraw.
        if (drawMode != DrawingTool.Sticker && drawMode != DrawingTool.EraseSticker)
            drawStroke(strokesCanvas, stroke, true);

        if (drawMode == DrawingTool.EraseSticker || drawMode == DrawingTool.EraseAll)
            drawStroke(stickersCanvas, stroke, true);

        invalidate();

        new SaveBitmapTask(PainterView.this).execute();
    }

    /**
     * Draws every stroke in progress. Erasers clear pixels straight on the layers they affect and
     * other strokes go to the given canvas, though stamped tools always end on the strokes layer
     * because drawStroke stamps there.
     */
    private void drawActiveStrokes(Canvas canvas) {

        canvas.save();
        // The matrix is set only for the onDraw preview of a uniform pencil or eraser, so
        // layer-space paths line up with the zoomed layers.
        if (uniformPencil || erasing)
            canvas.setMatrix(viewMatrix);

        for (int i = 0; i < activeStrokes.size(); i++) {
            StrokePath stroke = (StrokePath) activeStrokes.valueAt(i);
            DrawingTool mode = stroke.getTool();

            if (mode == DrawingTool.EraseAll || mode == DrawingTool.EraseColor)
                drawStroke(strokesCanvas, stroke, true);

            if (mode == DrawingTool.EraseAll || mode == DrawingTool.EraseSticker)
                drawStroke(stickersCanvas, stroke, true);

            if (!(mode == DrawingTool.EraseAll || mode == DrawingTool.EraseSticker
                    || mode == DrawingTool.EraseColor))
                drawStroke(canvas, stroke, true);
        }
        canvas.restore();
    }

    /**
     * Draws a sticker scaled by scale and centred on (x, y) in layer coordinates; e.g. a 60 px
     * sticker at scale 2 becomes 120 px with its left edge at x - 60. A load failure is printed
     * and the sticker is skipped.
     */
    private void drawSticker(Canvas canvas, String path, float x, float y,
                             float scale, int alpha) {
        try {
            Bitmap sticker = bitmapLoader.loadImage(path, Integer.MAX_VALUE,
                    Integer.MAX_VALUE, true).getBitmap();
            // The alpha is not applied.
            int w = (int) (sticker.getWidth() * scale);
            int h = (int) (sticker.getHeight() * scale);

            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            matrix.postTranslate((int) (x - w / 2.0f), (int) (y - h / 2.0f));
            bitmapPaint.setAlpha(255); // TODO include alpha here
            canvas.drawBitmap(sticker, matrix, bitmapPaint);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace(); // TODO: handle exception
        }
    }

    /**
     * Renders a stroke in one of three ways: erasers draw their path with the clearing paint, a
     * uniform pencil draws its path as a plain line, and every other tool stamps its tool bitmap
     * at even steps along the path.
     */
    private void drawStroke(Canvas canvas, StrokePath stroke, boolean update) {

        ColorMode mode;
        DrawingTool tool = stroke.getTool();

        boolean erase = (tool == DrawingTool.EraseColor
                || tool == DrawingTool.EraseSticker || tool == DrawingTool.EraseAll);

        boolean uniform = (tool == DrawingTool.Pencil) && stroke.getColorMode() == ColorMode.Uniform;

        if (erase) {
            eraserPaint.setStrokeWidth(stroke.getWidth());
            canvas.drawPath(stroke, eraserPaint);
            return;
        }

        if (!uniform) {

            // forceClosed is false, so the length covers only the drawn path and no closing
            // segment.
            pathMeasure.setPath(stroke, false);
            int length = (int) pathMeasure.getLength();
            float[] pos = new float[2];
            float[] tan = new float[2];

            mode = stroke.getColorMode();
            // E.g. width 40 with the brush spacing of 16 gives a stamp every 2 px; width 8 gives
            // 0, raised to 1 so the loop always advances.
            int spacing = (int) (stroke.getWidth() / strokeSpacing);
            if (spacing <= 0)
                spacing = 1;
            int x, start = stroke.getStampDistance();
            int startHue = stroke.getStartHue();

            // Stamping resumes at the stroke's stamp distance. Each call therefore only
            // stamps the part of the path added since the last call. Replays reset it to 0
            // so the whole path is stamped again.
            for (x = start; x < length; x += spacing) {
                int c;

                if (mode == ColorMode.Rainbow) {
                    // Hue advances one degree per stamp from the stroke's start hue and wraps at
                    // 360: start hue 350, x 30 and spacing 2 give (15 + 350) % 360 = 5.
                    int hue = ((x / spacing) + startHue) % 360;
                    float hsv[] = { hue, 1f, 1f };

                    // The stamp's channels are multiplied by the hue colour. This is why rainbow
                    // pencil is set up with a white stamp. The paint colour stays white so
                    // only the filter sets the tint.
                    LightingColorFilter filter =
                            new LightingColorFilter(Color.HSVToColor(hsv), 1);
                    strokePaint.setColor(Color.WHITE);
                    strokePaint.setColorFilter(filter);
                    c = hue % 360;
                    c -= 180;
                    HueColorFilters.createColorFilter(c);


                } else {
                    strokePaint.setColor(stroke.getColor());
                    strokePaint.setColorFilter(null);
                }

                pathMeasure.getPosTan(x, pos, tan);
                // Converts the tangent angle to degrees and adds 90, so a tangent pointing right,
                // (1, 0), gives 90 degrees.
                float degrees = (float) (90.0 + Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                // Stamps always land on the strokes layer, not on the canvas passed in.
                drawStamp(strokesCanvas, stroke, pos, degrees, update);
            }

            // x is the first distance not yet stamped: length 25, spacing 10 and start 0 stamp at
            // 0, 10 and 20 and store 30, so a later call with length 45 stamps at 30 and 40.
            stroke.setStampDistance(x);
            return;
        }

        // Uniform pencil: the whole path is stroked at once, with no spacing or stamp distance.
        strokePaint.setColor(stroke.getColor());
        strokePaint.setStrokeWidth(stroke.getWidth());
        strokePaint.setColorFilter(null);
        strokePaint.setAlpha(stroke.getAlpha());
        canvas.drawPath(stroke, strokePaint);
    }

    /**
     * Draws one tool bitmap scaled to the stroke width with its top-left corner half a width up
     * and left of pos, and when update is set invalidates only the view area around it.
     */
    private void drawStamp(Canvas canvas, StrokePath stroke, float[] pos,
                           float rotation, boolean update) {

        float width = stroke.getWidth();
        DrawingTool tool = stroke.getTool();
        int alpha = stroke.getAlpha();

        // Half side of the redrawn square, widened by zoom: width 20 at zoom 2 gives 28, a 56 px
        // square around pos before mapping.
        int halfSize = (int) (width * zoomScale * 0.7f);
        float posX = pos[0], posY = pos[1];
        int x = (int) (posX - width / 2), y = (int) (posY - width / 2);

        // The sum of the coordinates picks the crayon tip, so neighbouring stamps vary in texture.
        Bitmap brush = getStampBitmap(tool, (int) (posX + posY));

        if (brush == null)
            return;

        // E.g. a 64 px bitmap on a 32 px stroke is scaled by 0.5.
        float scale = width / brush.getWidth();
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        matrix.postTranslate(x, y);

        // Only brush and crayon stamps turn to follow the path; pencil and spray stamps keep their
        // orientation.
        if (tool == DrawingTool.Brush || tool == DrawingTool.Crayon)
            matrix.postRotate(rotation, posX, posY);

        strokePaint.setAlpha(alpha);
        canvas.drawBitmap(brush, matrix, strokePaint);

        if (update) {
            float startX = pos[0] - halfSize;
            float startY = pos[1] - halfSize;
            RectF affectedRegion = new RectF(startX, startY, startX + 2 * halfSize, startY
                    + 2 * halfSize);
            // The square is in layer coordinates and is mapped to view coordinates before
            // invalidating.
            viewMatrix.mapRect(affectedRegion);
            Rect clip = new Rect();
            affectedRegion.roundOut(clip);

            invalidate(clip);
        }
    }

    /**
     * Midpoint of the first two pointers in view coordinates, used as the zoom centre; needs at
     * least two pointers.
     */
    private void midpoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Begins an action at a layer point, and any new action drops the redo history. In Sticker
     * mode the sticker is drawn and recorded at once and no stroke is kept; otherwise a StrokePath
     * with the current width, alpha, colour mode, tool and view matrix is stored under the pointer
     * id.
     */
    private void startStroke(MotionEvent event, int id, int x, int y) {

        clearRedoHistory();
        if (drawMode == DrawingTool.Sticker) {
            drawSticker(stickersCanvas, stickerFilePath, x, y, stickerScale, strokeAlpha);
            undoStickers.add(new Marker(x, y, stickerFilePath, stickerScale, strokeAlpha));
            modeHistory.add(DrawingTool.Sticker);
            return;
        }

        // These flags tell onDraw and extendStroke that the stroke is previewed over the layers
        // instead of being stamped into them.
        erasing = (drawMode == DrawingTool.EraseColor
                || drawMode == DrawingTool.EraseSticker || drawMode == DrawingTool.EraseAll);

        uniformPencil = ((drawMode == DrawingTool.Pencil) && (strokeMode == ColorMode.Uniform));

        StrokePath stroke = new StrokePath();
        stroke.setWidth(strokeWidth);
        stroke.setAlpha(strokeAlpha);
        stroke.setColorMode(strokeMode);
        stroke.setTool(drawMode);
        stroke.setTransform(viewMatrix);

        if (strokeMode == ColorMode.Rainbow) {
            // Each rainbow stroke starts at a random hue. White marks it for the hue
            // filter.
            int hue = new Random().nextInt(360);
            stroke.setColor(Color.WHITE);
            stroke.setStartHue(hue);
        } else
            stroke.setColor(strokeColor);

        stroke.moveTo(x, y);
        // The one-pixel diagonal gives a plain tap a path of nonzero length, so it still stamps or
        // draws something.
        stroke.lineTo(x + 1, y + 1);
        stroke.setPrevX(x);
        stroke.setPrevY(y);
        stroke.setLastX(x);
        stroke.setLastY(y);

        activeStrokes.put(id, stroke);

        // Prev and last are both the start point here, so the region starts as a single point and
        // the inset below grows it.
        float startX = Math.min(x, stroke.getPrevX());
        float maxX = Math.max(x, stroke.getPrevX());
        float startY = Math.min(y, stroke.getPrevY());
        float maxY = Math.max(y, stroke.getPrevY());

        RectF affectedRegion = new RectF(startX, startY, maxX, maxY);
        viewMatrix.mapRect(affectedRegion);
        // A negative inset enlarges the rectangle: erasers redraw 300 px around the point, other
        // tools one zoomed stroke width, e.g. width 20 at zoom 1.5 adds 30 px on each side.
        float inset =
                -((drawMode == DrawingTool.EraseColor || drawMode == DrawingTool.EraseAll) ? 300
                        : strokeWidth * zoomScale);
        affectedRegion.inset(inset, inset);
        Rect clip = new Rect();
        affectedRegion.roundOut(clip);

        invalidate(clip);
    }

    /**
     * Maps the view point through the inverse view matrix into layer coordinates, truncating to
     * int, and dispatches by action; e.g. at zoom 2 with no pan, a touch at (200, 100) becomes
     * (100, 50).
     */
    private void handlePointerAction(MotionEvent event, int id, int action, int x, int y) {

        Matrix transform = new Matrix();
        viewMatrix.invert(transform);
        float xy[] = new float[] { x, y };
        transform.mapPoints(xy);
        int tx = (int) xy[0], ty = (int) xy[1];
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            // Each extra finger starts its own stroke under its pointer id.
            case MotionEvent.ACTION_POINTER_DOWN:
                startStroke(event, id, tx, ty);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Sticker mode acts only on down events; up and move are ignored.
                if (drawMode != DrawingTool.Sticker)
                    endStroke(id, tx, ty);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawMode != DrawingTool.Sticker)
                    extendStroke(event, id, tx, ty);
        }
    }

    /**
     * Rebuilds the stamp bitmap of a stamped tool in the given colour, since each stamp has its
     * colour baked in; other tools leave the bitmaps untouched.
     */
    private void setupForMode(DrawingTool mode, int color) {
        switch (mode) {
            case Brush:
                setupBrushMode(color);
                break;
            case Pencil:
                setupPencilMode(color);
                break;
            case Crayon:
                setupCrayonMode(color);
                break;
            case Spray:
                setupSprayMode(color);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the prepared stamp for a tool, or null if its setup has not run yet; unlisted tools
     * fall back to the brush stamp.
     */
    private Bitmap getStampBitmap(DrawingTool tool, int tipIndex) {
        Bitmap brush;
        switch (tool) {
            default:
            case Brush:
                brush = brushBitmap;
                break;
            case Pencil:
                brush = pencilBitmap;
                break;
            case Crayon:
                brush = pickCrayonTip(tipIndex);
                break;
            case Spray:
                brush = sprayBitmap;
                break;
        }
        return brush;
    }

    /**
     * Pans from the matrix saved at drag start by the finger's total movement, clamped so no
     * content edge comes inside the view. E.g. with the content already 100 px left of the view, a
     * 150 px drag to the right is cut to 100 px, so the left edge lands on 0.
     */
    private void panView(MotionEvent event) {

        float translationX = event.getX() - dragStart.x;
        float translationY = event.getY() - dragStart.y;

        // Restarting from zoomStartMatrix makes each move absolute, so small errors do not pile up
        // across moves.
        viewMatrix.set(zoomStartMatrix);
        float values[] = new float[9];
        viewMatrix.getValues(values);

        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];
        // Content size is the view size times the current scale, because the layers are made at
        // view size.
        float w = values[Matrix.MSCALE_X] * getWidth();
        float h = values[Matrix.MSCALE_Y] * getHeight();

        if (translationX > 0 && x + translationX > 0)
            translationX = 0 - x;

        if (translationX < 0 && w + x + translationX < getWidth())
            translationX = getWidth() - w - x;

        if (translationY > 0 && y + translationY > 0)
            translationY = 0 - y;

        if (translationY < 0 && h + y + translationY < getHeight())
            translationY = getHeight() - h - y;

        viewMatrix.postTranslate(translationX, translationY);
    }

    /**
     * Adds a new layer point to a pointer's stroke with quadratic smoothing and redraws. Moves for
     * pointers with no stroke, e.g. ones whose down event came in another mode, are ignored, as
     * are moves to the same point.
     */
    private void extendStroke(MotionEvent event, int id, int x, int y) {

        if (activeStrokes.indexOfKey(id) < 0)
            return;

        StrokePath stroke = (StrokePath) activeStrokes.get(id);

        // A uniform stroke takes the current colour on each move, so colour changes during a
        // stroke reach it.
        if (strokeMode == ColorMode.Uniform)
            stroke.setColor(strokeColor);

        float startX = stroke.getLastX();
        float startY = stroke.getLastY();

        if (Math.abs(startX - x) > 0 || Math.abs(startY - y) > 0) {

            // The last point is the control point and the midpoint is the end: last (0, 0) and new
            // (10, 4) add quadTo(0, 0, 5, 2), which keeps the curve smooth at each join.
            float midPX = (x + startX) / 2;
            float midPY = (y + startY) / 2;
            stroke.quadTo(startX, startY, midPX, midPY);

            // Previews are drawn by onDraw, so only the area between the previous and the new
            // midpoint is invalidated.
            if (uniformPencil || erasing) {
                float minX = Math.min(midPX, stroke.getPrevX());
                float maxX = Math.max(midPX, stroke.getPrevX());
                float minY = Math.min(midPY, stroke.getPrevY());
                float maxY = Math.max(midPY, stroke.getPrevY());

                RectF affectedRegion = new RectF(minX, minY, maxX, maxY);
                viewMatrix.mapRect(affectedRegion);

                float inset =
                        -((drawMode == DrawingTool.EraseColor || drawMode == DrawingTool.EraseAll) ? 300
                                : strokeWidth * zoomScale);
                affectedRegion.inset(inset, inset);
                Rect clip = new Rect();
                affectedRegion.roundOut(clip);
                invalidate(clip);
            } else {
                // Stamped tools are stamped into the strokes layer right away; drawStamp
                // invalidates each stamp's area.
                drawActiveStrokes(strokesCanvas);
            }

            stroke.setPrevX(startX);
            stroke.setPrevY(startY);
            stroke.setLastX(x);
            stroke.setLastY(y);
        }
    }

    /**
     * Distance between the first two pointers in view pixels, or 0 with only one pointer.
     */
    private float pointerDistance(MotionEvent event) {
        float distance = 0;
        if (event.getPointerCount() > 1) {
            float deltaX = event.getX(0) - event.getX(1);
            float deltaY = event.getY(0) - event.getY(1);
            distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        }
        return distance;
    }

    /**
     * Round caps and joins keep path strokes free of corners. The eraser's CLEAR mode makes every
     * pixel under its path transparent.
     */
    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAlpha(255);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Join.ROUND);
        strokePaint.setStrokeCap(Cap.ROUND);
        strokePaint.setXfermode(null);
        strokePaint.setFilterBitmap(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        eraserPaint = new Paint();
        eraserPaint.setFilterBitmap(true);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Loads the page image at view size and builds backgroundMatrix, which maps the image into the
     * view area above the bottom margin. Mode 2 pages load through loadPageImage, others through
     * loadImage; it returns early when there is no file name or no bitmap.
     */
    private void loadBackground() {

        setBackgroundColor(coloringPage.getBackgroundColor());
        backgroundAlignment = coloringPage.getAlignment();

        String fileName = coloringPage.getImageFile() == null ? null : coloringPage.getImageFile().trim();

        if (coloringPage == null || fileName == null || fileName.length() == 0)
            return;

        if (2 == coloringPage.getMode())
            backgroundBitmap =
                    bitmapLoader.loadPageImage(fileName, getWidth(), getHeight(), false).getBitmap();
        else {
            BitmapDrawable drawable =
                    bitmapLoader.loadImage(fileName, getWidth(), getHeight(), false);
            if (drawable != null)
                backgroundBitmap = drawable.getBitmap();
        }

        if (backgroundBitmap == null)
            return;

        float rotation = coloringPage.getRotation();
        float bgh = backgroundBitmap.getHeight();
        float bgw = backgroundBitmap.getWidth();

        // The rotation is in degrees. The int cast of the cosine is 0 for every angle
        // except multiples of 180, so e.g. 90 and 270 swap width and height.
        if (rotation > 0 && (int) Math.cos(Math.toRadians(rotation)) == 0) {
            bgh = backgroundBitmap.getWidth();
            bgw = backgroundBitmap.getHeight();
        }

        Resources r = context.getResources();
        // The bottom margin is given in dp and converted to pixels for this screen.
        float bottomMarg = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                coloringPage.getBottomMargin(), r.getDisplayMetrics());

        RectF src = new RectF(0, 0, bgw, bgh), vp = new RectF(0, 0, getWidth(), getHeight()
                - bottomMarg);
        backgroundMatrix.reset();
        // center_crop scales by the larger of the two ratios so the image covers the area: area
        // 1080 x 1800 and image 540 x 1200 give 2.0 and 1.5, so scale 2.0 fills the width and
        // crops the height. This branch applies no rotation.
        if (coloringPage.getScaleType() != null && coloringPage.getScaleType().equals("center_crop")) {
            float wr = vp.width() / src.width();
            float hr = vp.height() / src.height();
            float scale = wr > hr ? wr : hr;
            backgroundMatrix.postScale(scale, scale);
        } else {
            float dx = backgroundBitmap.getWidth() * 0.5f;
            float dy = backgroundBitmap.getHeight() * 0.5f;
            // Otherwise the image is turned about its centre, the bounds of the turned image are
            // measured, and the START fit scales those bounds into the area keeping the aspect
            // ratio and aligning the top-left.
            backgroundMatrix.setRotate(rotation, dx, dy);

            RectF bounds =
                    new RectF(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

            backgroundMatrix.mapRect(bounds);
            Matrix fit = new Matrix();
            fit.setRectToRect(bounds, vp, ScaleToFit.START);
            backgroundMatrix.postConcat(fit);
        }
        invalidate();
    }

    /**
     * With a saved picture, loads its strokes layer by id as a bitmap to draw on. Otherwise it
     * makes a transparent view-sized ARGB layer once, puts it in the loader's cache, and on later
     * calls just clears it. Needs a laid-out view, since it uses getWidth and getHeight.
     */
    private void prepareStrokesLayer() {
        if (savedPicture != null) {
            int id = savedPicture.getId();
            strokesLayer =
                    bitmapLoader.loadLayer("brush_layer_" + id, getWidth(), getHeight(), true,
                            true).getBitmap();
            strokesCanvas = new Canvas(strokesLayer);
        } else {
            if (strokesLayer == null) {
                strokesLayer = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
                bitmapLoader.getCache().put("sticker_layer",
                        new BitmapDrawable(context.getResources(), strokesLayer));
                strokesCanvas = new Canvas(strokesLayer);
            } else {
                strokesCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        }
    }

    /**
     * Same steps as prepareStrokesLayer, for the stickers layer under its own saved-layer key.
     */
    private void prepareStickersLayer() {
        if (savedPicture != null) {
            int id = savedPicture.getId();
            stickersLayer =
                    bitmapLoader.loadLayer("stickers_layer_" + id, getWidth(), getHeight(), true,
                            true).getBitmap();
            stickersCanvas = new Canvas(stickersLayer);
        } else {
            if (stickersLayer == null) {
                stickersLayer =
                        Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                bitmapLoader.getCache().put("sroke_layer",
                        new BitmapDrawable(context.getResources(), stickersLayer));
                stickersCanvas = new Canvas(stickersLayer);
            } else {
                stickersCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        }
    }

    /**
     * The background is loaded after the layers, and all three use the current view size.
     */
    private void prepareLayers() {
        prepareStrokesLayer();
        prepareStickersLayer();
        loadBackground();
    }

    /**
     * Paints a solid round dot as wide as the texture in the given colour, then draws the texture
     * with SRC_ATOP, which only touches pixels the dot covers, giving a round textured stamp.
     */
    private void setupBrushMode(int color) {
        strokeSpacing = 16.0f;
        Bitmap texture = BitmapFactory.decodeResource(getResources(), R.drawable.brush);
        int w = texture.getWidth();
        int h = texture.getHeight();

        brushBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas roundCan = new Canvas(brushBitmap);
        Paint roundPaint = new Paint();
        roundPaint.setFilterBitmap(true);
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(color);
        roundPaint.setStrokeWidth(w);
        roundPaint.setStrokeCap(Cap.ROUND);
        roundCan.drawPoint(w / 2, h / 2, roundPaint);

        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        roundCan.drawBitmap(texture, 0, 0, roundPaint);
        texture.recycle();
    }

    /**
     * Makes four tinted crayon tips: each copy is filled with the colour and then cut by its
     * original under DST_OUT, so the colour stays only where the original is transparent. The
     * originals are recycled once used.
     */
    private void setupCrayonMode(int color) {
        strokeSpacing = 5.0f;

        Bitmap c1 = BitmapFactory.decodeResource(getResources(), R.drawable.crayon1);
        Bitmap c2 = BitmapFactory.decodeResource(getResources(), R.drawable.crayon2);
        Bitmap c3 = BitmapFactory.decodeResource(getResources(), R.drawable.crayon3);
        Bitmap c4 = BitmapFactory.decodeResource(getResources(), R.drawable.crayon4);

        crayonTip1 = c1.copy(Config.ARGB_8888, true);
        crayonTip2 = c2.copy(Config.ARGB_8888, true);
        crayonTip3 = c3.copy(Config.ARGB_8888, true);
        crayonTip4 = c4.copy(Config.ARGB_8888, true);

        Canvas crayon = new Canvas(crayonTip1);
        Paint drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setFilterBitmap(true);

        crayon.drawColor(color);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        crayon.drawBitmap(c1, 0, 0, drawPaint);
        c1.recycle();

        Canvas c2can = new Canvas(crayonTip2);
        c2can.drawColor(color);
        c2can.drawBitmap(c2, 0, 0, drawPaint);
        c2.recycle();

        Canvas c3can = new Canvas(crayonTip3);
        c3can.drawColor(color);
        c3can.drawBitmap(c3, 0, 0, drawPaint);
        c3.recycle();

        Canvas c4can = new Canvas(crayonTip4);
        c4can.drawColor(color);
        c4can.drawBitmap(c4, 0, 0, drawPaint);
        c4.recycle();
    }

    /**
     * Fills a texture-sized bitmap with the colour and masks it with DST_IN, keeping the colour
     * only as far as the texture's alpha reaches.
     */
    private void setupPencilMode(int color) {
        strokeSpacing = 10.0f;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap texture = BitmapFactory.decodeResource(getResources(), R.drawable.pencil);
        pencilBitmap =
                Bitmap.createBitmap(texture.getWidth(), texture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas penc = new Canvas(pencilBitmap);
        penc.drawColor(color);
        penc.drawBitmap(texture, 0, 0, paint);
        texture.recycle();
    }

    /**
     * Builds the spray stamp the same way as the pencil stamp, from the spray texture.
     */
    private void setupSprayMode(int color) {
        strokeSpacing = 15.0f;
        Paint sprayPaint = new Paint();
        sprayPaint.setFilterBitmap(true);
        sprayPaint.setAntiAlias(true);
        sprayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap texture = BitmapFactory.decodeResource(getResources(), R.drawable.spray_brush);

        sprayBitmap =
                Bitmap.createBitmap(texture.getWidth(), texture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sprayBitmap);
        canvas.drawColor(color);
        canvas.drawBitmap(texture, 0, 0, sprayPaint);
        texture.recycle();
    }

    /**
     * Rebuilds the stickers layer from a cleared or freshly loaded layer by drawing every entry of
     * undoStickers in order, so each eraser clears only stickers placed before it.
     */
    private void replayStickers() {
        prepareStickersLayer();
        Iterator<Object> stickerIt = undoStickers.iterator();

        while (stickerIt.hasNext()) {
            Object item = stickerIt.next();
            if (item instanceof Marker) {
                Marker m = (Marker) item;
                drawSticker(stickersCanvas, m.getName(), m.getPosition().x,
                        m.getPosition().y, m.getScale(), m.getAlpha());
            } else {
                StrokePath st = (StrokePath) item;
                st.setStampDistance(0);
                // The path is in layer coordinates, as the stickers layer is.
                drawStroke(stickersCanvas, st, false);
            }
        }
    }

    /**
     * Rebuilds the strokes layer: clears or reloads it, draws the newest snapshot file, then
     * redraws the last strokesOnLayer strokes. E.g. with 12 strokes and strokesOnLayer 4, entries
     * 8 to 11 are redrawn. A file that fails to open or decode is printed and skipped.
     */
    private void replayStrokes() {

        prepareStrokesLayer();

        if (savedLayerFiles != null && savedLayerFiles.size() > 0) {

            String fileName = (String) savedLayerFiles.getLast();
            try (FileInputStream fin = context.openFileInput(fileName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(fin);
                // The file is a snapshot of the layer itself, so it is drawn unzoomed.
                strokesCanvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        for (int i = undoStrokes.size() - strokesOnLayer; i < undoStrokes.size(); i++) {
            StrokePath stroke = (StrokePath) undoStrokes.get(i);
            stroke.setStampDistance(0);
            DrawingTool mode = stroke.getTool();

            boolean isPaintTool =
                    mode == DrawingTool.Crayon
                            || mode == DrawingTool.Pencil
                            || mode == DrawingTool.Spray
                            || mode == DrawingTool.Brush;

            // Each stroke's stamp is rebuilt in that stroke's own colour, which leaves the tool
            // bitmaps set for the last replayed stroke; undo calls setupForMode afterwards for the
            // current tool.
            setupForMode(mode, stroke.getColor());

            if (mode == DrawingTool.EraseColor || mode == DrawingTool.EraseAll || isPaintTool) {
                drawStroke(strokesCanvas, stroke, false);
            }
        }
    }

    /**
     * Handles pan and pinch zoom. One finger down starts a drag from the current matrix, a second
     * finger more than 10 px away switches to zoom around the fingers' midpoint, and lifting any
     * finger leaves the mode at Zoom.
     */
    public void handleZoomDrag(MotionEvent event) {

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                zoomStartMatrix.set(viewMatrix);
                dragStart.set(event.getX(), event.getY());
                drawMode = DrawingTool.Drag;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zoomBaseDistance = pointerDistance(event);
                if (zoomBaseDistance > 10) {
                    zoomStartMatrix.set(viewMatrix);
                    midpoint(zoomCenter, event);
                    drawMode = DrawingTool.Zoom;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                drawMode = DrawingTool.Zoom;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawMode == DrawingTool.Drag)
                    panView(event);

                else if (drawMode == DrawingTool.Zoom) {
                    float scale = pointerDistance(event);
                    if (scale > 10) {
                        // Scale is relative to the pinch start: a start distance of 200 and a
                        // current one of 300 give 1.5, applied to the starting matrix.
                        scale = scale / zoomBaseDistance;

                        // Zooming in is applied only below 2x and zooming out only above 1x, both
                        // judged on the zoom before this move.
                        if ((zoomScale < 2.0f && scale > 1.0f)
                                || (zoomScale > 1.0f && scale < 1.0f)) {
                            viewMatrix.set(zoomStartMatrix);
                            viewMatrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
                            float m[] = new float[9];
                            viewMatrix.getValues(m);
                            zoomScale = m[Matrix.MSCALE_X];

                            // Falling below 1 snaps back to the unzoomed identity matrix through
                            // setZoomLevel(1).
                            if (zoomScale < 1.0f)
                                setZoomLevel(1.0f);
                            else
                                setZoomLevel(zoomScale);

                            zoomListener.onZoomChanged(zoomScale);
                        }
                    }
                }
                invalidate();
                break;
        }
    }

    public boolean isPendingToSave() {
        return pendingToSave;
    }

    /**
     * Frees the layer and background bitmaps and removes them from the loader's cache;
     * prepareLayers must run before the view draws again.
     */
    public void recycleLayers() {

        if (savedPicture != null) {
            int id = savedPicture.getId();
            bitmapLoader.removeImage("brush_layer_" + id);
            bitmapLoader.removeImage("stickers_layer_" + id);
        }

        if (backgroundBitmap != null) {
            String fileName = coloringPage.getImageFile().trim();
            bitmapLoader.removeImage(fileName);
            backgroundBitmap.recycle();
        }

        stickersCanvas = null;
        strokesCanvas = null;
        stickersLayer.recycle();
        strokesLayer.recycle();
        stickersLayer = null;
        strokesLayer = null;
    }

    /**
     * Undoes the newest action by moving it to the redo lists and rebuilding the affected layers.
     * Locking on modeHistory keeps undo, redo and the clearing methods from interleaving.
     */
    public void undo() {
        synchronized (modeHistory) {
            if (modeHistory.size() > 0) {

                DrawingTool mode = (DrawingTool) modeHistory.removeLast();
                redoModeHistory.addLast(mode);

                // regular strokes
                if (mode != DrawingTool.Sticker && mode != DrawingTool.EraseSticker) {

                    redoStrokes.addLast(undoStrokes.removeLast());

                    // if all strokes on layer were removed
                    if (strokesOnLayer == 0 && savedLayerFiles.size() > 0) {
                        discardedLayerFiles.add(savedLayerFiles.removeLast());
                        strokesOnLayer = (Integer) layerStrokeCounts.removeLast();
                        redoLayerStrokeCounts.add(strokesOnLayer);
                    }
                    --strokesOnLayer;

                    replayStrokes();
                    // Restores the stamp bitmaps for the current tool and colour, which
                    // replayStrokes replaced.
                    setupForMode(drawMode, strokeColor);
                }

                // sticker
                if (mode == DrawingTool.Sticker || mode == DrawingTool.EraseSticker
                        || mode == DrawingTool.EraseAll) {
                    redoStickers.addLast(undoStickers.removeLast());
                    replayStickers();
                }
                invalidate();
            }
        }
    }

    /**
     * Mirrors undo: the stroke comes back, and when the count reaches the one stored with the
     * newest set-aside file, that file and count return and strokesOnLayer drops to 0. E.g. after
     * the undo above, 4 becomes 5 and matches, so the file is restored and the replay draws it
     * with no strokes on top.
     */
    public void redo() {
        synchronized (modeHistory) {
            if (redoModeHistory.size() > 0) {
                DrawingTool mode = (DrawingTool) redoModeHistory.removeLast();
                modeHistory.addLast(mode);

                if (mode != DrawingTool.Sticker && mode != DrawingTool.EraseSticker) {
                    undoStrokes.addLast(redoStrokes.removeLast());
                    ++strokesOnLayer;

                    if (redoLayerStrokeCounts.size() > 0
                            && strokesOnLayer == (Integer) redoLayerStrokeCounts.getLast()) {
                        strokesOnLayer = 0;
                        savedLayerFiles.add(discardedLayerFiles.removeLast());
                        layerStrokeCounts.add(redoLayerStrokeCounts.removeLast());
                    }
                    replayStrokes();
                }

                if (mode == DrawingTool.Sticker || mode == DrawingTool.EraseAll
                        || mode == DrawingTool.EraseSticker) {
                    undoStickers.addLast(redoStickers.removeLast());
                    replayStickers();
                }
                invalidate();
            }
        }
    }

    /**
     * Called at the start of each new action. Besides emptying the redo lists it deletes the
     * snapshot files that undo set aside, since no redo can reach them any more.
     */
    public void clearRedoHistory() {
        synchronized (modeHistory) {
            redoModeHistory.clear();
            redoStrokes.clear();
            redoStickers.clear();

            Iterator it = discardedLayerFiles.iterator();
            while (it.hasNext()) {
                String fileName = (String) it.next();
                context.getFileStreamPath(fileName).delete();
            }

            discardedLayerFiles.clear();
        }
    }

    /**
     * Empties every history list without touching files or layers; reset deletes the files first
     * because afterwards their names are gone.
     */
    public void clearAll() {
        synchronized (modeHistory) {
            modeHistory.clear();
            redoModeHistory.clear();
            undoStickers.clear();
            redoStickers.clear();
            undoStrokes.clear();
            redoStrokes.clear();
            layerStrokeCounts.clear();
            strokesOnLayer = 0;
            savedLayerFiles.clear();
            discardedLayerFiles.clear();
            redoLayerStrokeCounts.clear();
        }
    }

    /**
     * Clears both layers, deletes snapshot files, drops history and the saved picture, then
     * rebuilds the layers; with savedPicture null they are blank bitmaps instead of the saved
     * ones.
     */
    public void reset() {
        strokesCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        stickersCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        deleteSavedFiles();
        clearAll();
        savedPicture = null;
        prepareLayers();
        invalidate();
    }

    public ColoringData getColoringPage() {
        return coloringPage;
    }

    public Bitmap getCurrentSticker() {
        return bitmapLoader.loadImage(stickerFilePath, Integer.MAX_VALUE, Integer.MAX_VALUE,
                true).getBitmap();
    }

    public DrawingTool getMode() {
        return drawMode;
    }

    /**
     * Renders the view at 70% size on a black or white ground into an RGB_565 bitmap. The inverse
     * view matrix cancels the zoom and pan that onDraw applies, so the preview shows the unzoomed
     * picture; e.g. a 1080 x 1920 view gives 756 x 1344.
     */
    public Bitmap getPreviewBitmap() {

        Bitmap cacheBitmap = Bitmap.createBitmap((int) (getWidth() * 0.7f),
                (int) (getHeight() * 0.7f), Config.RGB_565);

        Canvas bitMapCanvas = new Canvas(cacheBitmap);
        if (coloringPage.getBackgroundColor() == Color.BLACK)
            bitMapCanvas.drawColor(Color.BLACK);
        else
            bitMapCanvas.drawColor(Color.WHITE);
        Matrix invert = new Matrix();
        viewMatrix.invert(invert);
        invert.postScale(0.7f, 0.7f);
        bitMapCanvas.setMatrix(invert);
        draw(bitMapCanvas);

        return cacheBitmap;
    }

    public float getStickerScale() {
        return stickerScale;
    }

    public Bitmap getStickersLayerBitmap() {
        return stickersLayer;
    }

    public int getStrokeAlpha() {
        return strokeAlpha;
    }

    public Bitmap getStrokesLayerBitmap() {
        return strokesLayer;
    }

    /**
     * Steps the page rotation through NetUtils.nextRotation and reloads the background so its
     * matrix uses the new angle.
     */
    public void applyRotation() {
        float rotation = coloringPage.getRotation();
        rotation = NetUtils.nextRotation(rotation);
        coloringPage.setRotation(rotation);
        loadBackground();
    }

    /**
     * Deletes every snapshot file, active or set aside, from app storage; the lists still hold the
     * names afterwards.
     */
    public void deleteSavedFiles() {
        Iterator it = savedLayerFiles.iterator();
        while (it.hasNext()) {
            String fileName = (String) it.next();
            context.getFileStreamPath(fileName).delete();
        }

        it = discardedLayerFiles.iterator();
        while (it.hasNext()) {
            String fileName = (String) it.next();
            context.getFileStreamPath(fileName).delete();
        }
    }

    /**
     * True after any recorded action or after a rotation change.
     */
    public boolean hasChanges() {
        return (modeHistory.size() > 0) || isChangedRotation();
    }

    public boolean isChangedRotation() {
        return changedRotation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // with "bottom" alignment the background is drawn below the strokes layer, otherwise above it
        if ("bottom".equals(backgroundAlignment)) {
            if (backgroundBitmap != null) {
                // The background goes through its own matrix and then the view matrix, so it zooms
                // and pans with the layers.
                tempMatrix.set(backgroundMatrix);
                tempMatrix.postConcat(viewMatrix);
                canvas.drawBitmap(backgroundBitmap, tempMatrix, bitmapPaint);
            }
            canvas.drawBitmap(strokesLayer, viewMatrix, bitmapPaint);
            // Uniform pencil and eraser strokes in progress are drawn here over the strokes layer
            // until endStroke commits them.
            if (uniformPencil || erasing)
                drawActiveStrokes(canvas);
        } else {
            canvas.drawBitmap(strokesLayer, viewMatrix, bitmapPaint);
            if (uniformPencil || erasing)
                drawActiveStrokes(canvas);
            if (backgroundBitmap != null) {
                tempMatrix.set(backgroundMatrix);
                tempMatrix.postConcat(viewMatrix);
                canvas.drawBitmap(backgroundBitmap, tempMatrix, bitmapPaint);
            }
        }
        
        // Stickers always draw last, over strokes and background.
        canvas.drawBitmap(stickersLayer, viewMatrix, bitmapPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // On any size change the layers are made at the new size and then rebuilt from the
        // history, stickers first.
        if (changed) {
            prepareLayers();
            replayStickers();
            replayStrokes();
        }
    }

    /**
     * Sends events to zoom and pan handling or, for drawing tools, to handlePointerAction once per
     * affected pointer with view coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!ready)
            return true;

        if (drawMode == DrawingTool.Zoom || drawMode == DrawingTool.Drag) {
            handleZoomDrag(event);
        } else {
            pendingToSave = true;
            int action = event.getAction();
            int maskedAction = action & MotionEvent.ACTION_MASK;

            // A move event carries every pointer, so each one extends its own stroke.
            if (maskedAction == MotionEvent.ACTION_MOVE && drawMode != DrawingTool.Sticker) {
                for (int i = 0; i < event.getPointerCount(); i++) {
                    handlePointerAction(event, event.getPointerId(i), maskedAction,
                            (int) event.getX(i), (int) event.getY(i));
                }
            } else {
                // For down and up events the pointer index is packed into the action bits; for
                // ACTION_DOWN and ACTION_UP it is 0.
                int pointerIndex = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                handlePointerAction(event, event.getPointerId(pointerIndex), maskedAction,
                        (int) event.getX(pointerIndex), (int) event.getY(pointerIndex));
            }
        }

        return true;
    }

    public void setChangedRotation(boolean changedRotation) {
        this.changedRotation = changedRotation;
    }

    public void setColoringPage(ColoringData page) {
        coloringPage = page;
    }

    /**
     * Switches tool and rebuilds the matching stamp in the current colour; the pencil stamp is
     * rebuilt here only in rainbow mode.
     */
    public void setMode(DrawingTool mode) {
        drawMode = mode;

        switch (mode) {
            case Brush:
                setupBrushMode(strokeColor);
                break;
            case Pencil:
                if (strokeMode == ColorMode.Rainbow)
                    setupPencilMode(Color.WHITE);
                break;
            case Crayon:
                setupCrayonMode(strokeColor);
                break;
            case Spray:
                setupSprayMode(strokeColor);
                break;
            default:
                break;
        }
    }

    public void setPendingToSave(boolean pendingToSave) {
        this.pendingToSave = pendingToSave;
    }

    // TODO: send picture number to ColoringData as setScaleType
    public void setSavedPicture(ColoringItem picture) {
        savedPicture = picture;
    }

    /**
     * Also switches to Sticker mode, so the next touch places this sticker.
     */
    public void setStickerFilePath(String filePath) {
        drawMode = DrawingTool.Sticker;
        stickerFilePath = filePath;
    }

    public void setStickerWidth(int stickerWidth) {
        // Stickers are scaled relative to 60: a width of 120 gives scale 2.0.
        stickerScale = stickerWidth / 60f;
    }

    public void setStrokeAlpha(int strokeOpacity) {
        strokeAlpha = strokeOpacity;
    }

    private int strokeColor;

    /**
     * The first call enables touch handling. Stamp bitmaps are not rebuilt here; they take the new
     * colour when setMode or undo rebuilds them.
     */
    public void setStrokeColor(int color) {
        ready = false;
        strokeColor = color;
        ready = true;
    }

    public void setStrokeMode(ColorMode mode) {
        strokeMode = mode;
    }

    public void setStrokeWidth(float value) {
        strokeWidth = value;
    }

    public void setStrokesLayerBitmap(Bitmap strokesLayer) {
        this.strokesLayer = strokesLayer;
    }

    /**
     * A level of 1.0 also drops any pan by resetting the view matrix to identity; other levels
     * only update zoomScale.
     */
    public void setZoomLevel(float level) {
        zoomScale = level;
        setStrokeWidth(strokeWidth);

        if (level == 1.0f)
            viewMatrix.set(new Matrix());

        invalidate();
    }

    public void setZoomListener(ZoomListener listener) {
        this.zoomListener = listener;
    }
}
