/*
 * Drives PainterActivity through an ActivityController with native graphics: pencil colour, size
 * and rainbow hue, tools-pack locks, stickers and erasers, undo and redo across the saved layer
 * snapshot including while zoomed, saving to the database and files, and rotating an imported
 * picture. Each test opens a page with open or openBlankCanvas, which sets the activity up, gives
 * it window focus and lets the toolbar drawer slide open. Strokes and taps then go to the
 * PainterView, and results are read as pixels of its strokes and stickers layer bitmaps or of the
 * saved files. The controller is kept in a field so closePainter can end the activity after every
 * test, which clears the static undo history.
 */
package tallatro.coloring.view.painting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SlidingDrawer;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import tallatro.coloring.HostTest;
import tallatro.coloring.database.DatabaseHelper;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.verticalseekbar.VerticalSeekBar;
import tallatro.coloring.view.index.IndexActivity;
import tallatro.coloring.view.store.UnlockActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PainterTest extends HostTest {

    /** The second pencil of pencils.xml. */
    private static final int RED = 0xFFE53935;

    /**
     * Holds the painter most recently opened; every call to open replaces it, so a test that opens
     * a second page must close the first itself, as undoAndRedoGoThroughTheLayerSnapshot does.
     */
    private ActivityController<PainterActivity> controller;

    /** The undo history is static: closing the painter clears it. */
    @After
    public void closePainter() {
        if (controller != null) {
            // Steps the lifecycle down in order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    private PainterActivity open(ColoringData page) {
        controller = Robolectric.buildActivity(PainterActivity.class,
                new Intent(app, PainterActivity.class).putExtra("page", page));
        // setup runs the activity through to resume, and the window focus change is delivered
        // before the looper is idled below.
        controller.setup().windowFocusChanged(true);
        // The toolbar drawer slides open.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    /** As the home screen's blank canvas. */
    private PainterActivity openBlankCanvas() {
        // Builds the page the home screen's blank canvas sends: name White, empty image file, mode
        // 1 and alignment bottom.
        ColoringData page = new ColoringData("White", "", "", 1, "bottom");
        page.setBackgroundColor(-1);
        return open(page);
    }

    private static void tapHandle(SlidingDrawer drawer) {
        View handle = drawer.getHandle();
        // Taps the centre of the handle in the drawer's coordinates: down and up at one point 50
        // ms apart, then one second of looper time so the drawer's slide finishes.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = handle.getTop() + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The item the unlock screen was opened for. */
    private static String unlocked(Activity activity) {
        Intent intent = nextStarted(activity);
        assertEquals(UnlockActivity.class.getName(), intent.getComponent().getClassName());
        return ((PictureInfo) intent.getSerializableExtra("selectedColoringItem")).getCopyright();
    }

    private static MotionEvent twoFingers(long t, int action, float x0, float x1) {
        // Pointers get ids 0 and 1; only x is set, so both fingers lie on y 0.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[1].x = x1;
        // The arguments after the coordinates set meta state, button state, x and y precision,
        // device, edge flags, source and flags, with precision 1 and everything else 0.
        return MotionEvent.obtain(t, t, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers spread from 100 to 200 px apart about (50, 0): twice as large, and a layer point (x, y) shows at (2x - 50, 2y). */
    private static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        // Pointer index 1 is shifted into the action's index bits so that POINTER_DOWN and
        // POINTER_UP refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The fingers start at x 0 and 100, with their midpoint at 50 and 100 px apart; moving to
        // -50 and 150 keeps the midpoint and doubles the gap to 200, so scale 2 about (50, 0)
        // takes x to 50 + 2(x - 50) = 2x - 50.
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | second, 0, 100));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, -50, 150));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | second, -50, 150));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -50, 0, 0));
        idle();
    }

    private static AdapterView<?> list(Activity activity, int id) {
        return (AdapterView<?>) activity.findViewById(id);
    }

    private int[] savedIds() {
        // Lists the ids of the saved drawings from the shared DatabaseHelper instance.
        return DatabaseHelper.getInstance(app).listFileIds();
    }

    private Bitmap savedFile(String name) throws IOException {
        // Decodes a file from the app's private files, closing the stream when done.
        try (FileInputStream in = app.openFileInput(name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void pencilsPaintTheirColourAtTheChosenSize() {
        // Each data source handed to a MediaPlayer is recorded here; the list is thread-safe
        // because waitFor polls it.
        List<Object> sounds = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        // Sound is switched off first, so choosing the red pencil must record nothing.
        app.getSharedPreferences("Coloring", 0).edit().putBoolean("settings_voice", false).commit();
        PainterActivity painter = openBlankCanvas();
        PainterView view = painter.painterView;
        Bitmap strokes = view.getStrokesLayerBitmap();

        clickItem(list(painter, R.id.lvPencils), 1);
        assertTrue(sounds.isEmpty());
        stroke(view, 50, 100, 250, 100);
        // Pencil 1 paints RED on the middle of the stroke along y 100, from x 50 to 250.
        assertEquals(RED, strokes.getPixel(150, 100));
        // 40 px wide until the slider moves
        assertEquals(RED, strokes.getPixel(150, 115));

        click(painter.findViewById(R.id.ivSize));
        assertEquals(View.VISIBLE, painter.findViewById(R.id.rlSizeSlider).getVisibility());
        assertEquals(View.VISIBLE, painter.findViewById(R.id.sizePreview).getVisibility());
        ((VerticalSeekBar) painter.findViewById(R.id.sbSize)).setProgress(10);
        stroke(view, 50, 200, 250, 200);
        assertEquals(RED, strokes.getPixel(150, 200));
        assertEquals(0, strokes.getPixel(150, 215));

        // The rainbow pencil changes hue along the stroke; with the sound on, choosing plays it.
        app.getSharedPreferences("Coloring", 0).edit().putBoolean("settings_voice", true).commit();
        // With sound on, choosing the rainbow pencil plays one sound; waitFor allows the player to
        // report it later.
        clickItem(list(painter, R.id.lvPencils), 0);
        waitFor(() -> sounds.size() == 1);
        assertEquals(1, sounds.size());
        stroke(view, 50, 300, 250, 300);
        // Pixels near the start and the end of the rainbow stroke are both painted but differ in
        // colour.
        int start = strokes.getPixel(60, 300), end = strokes.getPixel(220, 300);
        assertTrue(Color.alpha(start) > 0 && Color.alpha(end) > 0);
        assertNotEquals(start, end);

        SlidingDrawer drawer = (SlidingDrawer) painter.findViewById(R.id.sdToolbar);
        // The drawer was opened by open; each tap on the handle toggles it and swaps the handle
        // image between up and down.
        assertTrue(drawer.isOpened());
        tapHandle(drawer);
        assertFalse(drawer.isOpened());
        assertEquals(R.drawable.btn_tool_bar_up, shadowOf(painter.handleButton.getDrawable()).getCreatedFromResId());
        tapHandle(drawer);
        assertTrue(drawer.isOpened());
        assertEquals(R.drawable.btn_tool_bar_down, shadowOf(painter.handleButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void toolsPackToolsAndLockedItemsOpenTheUnlockScreen() {
        PainterActivity painter = openBlankCanvas();
        PainterView view = painter.painterView;
        // Every one of these tools asks to unlock toolspack while the pack is not owned.
        int[] packTools = {R.id.iv_stroke_brushes, R.id.iv_stroke_crayon, R.id.iv_stroke_spray,
                R.id.ivOpacity, R.id.ivZoom, R.id.ivUndo, R.id.ivRedo};
        for (int tool : packTools) {
            click(painter.findViewById(tool));
            assertEquals("toolspack", unlocked(painter));
        }
        // Free pencils come first; the tenth is not free.
        clickItem(list(painter, R.id.lvPencils), 9);
        assertEquals("toolspack", unlocked(painter));
        // The locked pencil leaves the tool unchanged at Pencil.
        assertEquals(DrawingTool.Pencil, view.getMode());

        click(painter.findViewById(R.id.ivStickers));
        // Sticker 2 asks to unlock coloringbook, while sticker 1 is free: nothing starts and the
        // tool becomes Sticker.
        clickItem(list(painter, R.id.lvStickers), 2);
        assertEquals("coloringbook", unlocked(painter));
        clickItem(list(painter, R.id.lvStickers), 1);
        assertNull(nextStarted(painter));
        assertEquals(DrawingTool.Sticker, view.getMode());

        // Once toolspack is owned, the same buttons switch tools instead of opening the unlock
        // screen.
        own("toolspack");
        click(painter.findViewById(R.id.ivStrokes));
        click(painter.findViewById(R.id.iv_stroke_brushes));
        assertEquals(DrawingTool.Brush, view.getMode());
        click(painter.findViewById(R.id.iv_stroke_crayon));
        assertEquals(DrawingTool.Crayon, view.getMode());
        click(painter.findViewById(R.id.iv_stroke_spray));
        assertEquals(DrawingTool.Spray, view.getMode());
        click(painter.findViewById(R.id.ivOpacity));
        assertEquals(View.VISIBLE, painter.findViewById(R.id.rlOpacitySlider).getVisibility());
        ((VerticalSeekBar) painter.findViewById(R.id.sbOpacity)).setProgress(100);
        assertEquals(100, view.getStrokeAlpha());
        click(painter.findViewById(R.id.ivZoom));
        assertEquals(DrawingTool.Zoom, view.getMode());
        assertEquals(View.VISIBLE, painter.findViewById(R.id.zoomHintContainer).getVisibility());
        // None of the tools opened anything once the pack was owned.
        assertNull(nextStarted(painter));
    }

    @Test
    public void stickersStampAndErasersClearTheirLayers() {
        PainterActivity painter = openBlankCanvas();
        PainterView view = painter.painterView;
        Bitmap strokes = view.getStrokesLayerBitmap(), stickers = view.getStickersLayerBitmap();
        clickItem(list(painter, R.id.lvPencils), 1);
        stroke(view, 50, 100, 250, 100);
        click(painter.findViewById(R.id.ivStickers));
        // A stroke that starts and ends at one point stamps a sticker there; (150, 300) lies away
        // from both stamps and stays clear.
        stroke(view, 150, 200, 150, 200);
        stroke(view, 60, 200, 60, 200);
        assertNotEquals(0, stickers.getPixel(150, 200));
        assertEquals(0, stickers.getPixel(150, 300));

        click(painter.findViewById(R.id.ivEraser));
        // The colour eraser along x 150 clears the red stroke but leaves the sticker at (150,
        // 200).
        click(painter.findViewById(R.id.iv_erase_color));
        stroke(view, 150, 50, 150, 250);
        assertEquals(0, strokes.getPixel(150, 100));
        assertNotEquals(0, stickers.getPixel(150, 200));

        click(painter.findViewById(R.id.iv_erase_stickers));
        stroke(view, 150, 50, 150, 250);
        assertEquals(0, stickers.getPixel(150, 200));

        // Erase everything along x 60 clears both layers: the red stroke and the sticker stamped
        // at (60, 200).
        click(painter.findViewById(R.id.iv_erase_everything));
        stroke(view, 60, 50, 60, 250);
        assertEquals(0, strokes.getPixel(60, 100));
        assertEquals(0, stickers.getPixel(60, 200));

        // (200, 100) lies off every eraser path, so it is still red; clear all only asks first,
        // and the layer is wiped once the positive button is pressed and the looper runs.
        assertEquals(RED, strokes.getPixel(200, 100));
        click(painter.findViewById(R.id.iv_erase_clear_all));
        assertEquals(RED, strokes.getPixel(200, 100));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, strokes.getPixel(200, 100));
    }

    @Test
    public void undoAndRedoGoThroughTheLayerSnapshot() {
        own("toolspack");
        PainterActivity painter = openBlankCanvas();
        PainterView view = painter.painterView;
        Bitmap strokes = view.getStrokesLayerBitmap();
        clickItem(list(painter, R.id.lvPencils), 1);
        // Ten short strokes at y 20, 60 and so on up to 380, each from x 20 to 100.
        for (int i = 0; i < 10; i++) {
            stroke(view, 20, 20 + 40 * i, 100, 20 + 40 * i);
        }
        // The tenth stroke snapshots the layer; the eleventh is drawn over it.
        waitFor(() -> PainterView.savedLayerFiles.size() == 1);
        assertEquals(1, PainterView.savedLayerFiles.size());
        // The eleventh stroke runs along y 100 from x 200 to 300.
        stroke(view, 200, 100, 300, 100);

        // The first undo removes the eleventh stroke and keeps the snapshot's strokes; the second
        // undo takes back the tenth stroke at y 380 and leaves the first.
        click(painter.findViewById(R.id.ivUndo));
        assertEquals(0, strokes.getPixel(250, 100));
        assertEquals(RED, strokes.getPixel(60, 20));
        assertEquals(RED, strokes.getPixel(60, 380));
        click(painter.findViewById(R.id.ivUndo));
        assertEquals(0, strokes.getPixel(60, 380));
        assertEquals(RED, strokes.getPixel(60, 20));

        // Redo replays in order: first the tenth stroke, then the eleventh.
        click(painter.findViewById(R.id.ivRedo));
        assertEquals(RED, strokes.getPixel(60, 380));
        click(painter.findViewById(R.id.ivRedo));
        assertEquals(RED, strokes.getPixel(250, 100));
        assertEquals(RED, strokes.getPixel(60, 20));

        // Closed other than through back, its snapshot is not drawn on the next page.
        controller.pause().stop().destroy();
        // A fresh blank page must not show the first stroke from the closed page's snapshot.
        assertEquals(0, openBlankCanvas().painterView.getStrokesLayerBitmap().getPixel(60, 20));
    }

    @Test
    public void undoAndRedoWhileZoomedRedrawInPlace() {
        own("toolspack");
        PainterActivity painter = openBlankCanvas();
        PainterView view = painter.painterView;
        Bitmap strokes = view.getStrokesLayerBitmap(), stickers = view.getStickersLayerBitmap();
        clickItem(list(painter, R.id.lvPencils), 1);
        for (int i = 0; i < 10; i++) {
            stroke(view, 20, 20 + 40 * i, 100, 20 + 40 * i);
        }
        waitFor(() -> PainterView.savedLayerFiles.size() == 1);
        stroke(view, 200, 100, 300, 100);
        click(painter.findViewById(R.id.ivStickers));
        stroke(view, 150, 200, 150, 200);

        click(painter.findViewById(R.id.ivZoom));
        // Zooms to scale 2 about (50, 0), so a layer point (x, y) appears on screen at (2x - 50,
        // 2y).
        pinch(view);
        click(painter.findViewById(R.id.ivEraser));
        click(painter.findViewById(R.id.iv_erase_stickers));
        // The screen stroke from (250, 350) to (250, 450) maps back through x = (X + 50) / 2 and y
        // = Y / 2 to layer x 150, y 175 to 225, which crosses the sticker at (150, 200).
        stroke(view, 250, 350, 250, 450);
        assertEquals(0, stickers.getPixel(150, 200));
        // Undo restores the erased sticker and redo erases it again, both while zoomed.
        click(painter.findViewById(R.id.ivUndo));
        assertNotEquals(0, stickers.getPixel(150, 200));
        click(painter.findViewById(R.id.ivRedo));
        assertEquals(0, stickers.getPixel(150, 200));

        // Undoing the eraser, the sticker and the last stroke draws the snapshot back unzoomed.
        for (int i = 0; i < 3; i++) {
            click(painter.findViewById(R.id.ivUndo));
        }
        // The snapshot's third stroke is red at x 60, while x 160, between that stroke's end at
        // 100 and the undone stroke's start at 200, is clear, so the snapshot came back at layer
        // scale.
        assertEquals(RED, strokes.getPixel(60, 100));
        assertEquals(0, strokes.getPixel(160, 100));
    }

    @Test
    public void aPageWithoutALabelOpensBlank() {
        ColoringData page = new ColoringData();
        page.setBackgroundColor(-1);
        // A default page with a null image file must open with an empty strokes layer.
        page.setImageFile(null);
        PainterView view = open(page).painterView;
        assertEquals(0, view.getStrokesLayerBitmap().getPixel(150, 150));
    }

    @Test
    public void aSaveThatCannotWriteItsFilesKeepsThePainterOpen() {
        // The first drawing's preview file cannot be opened for writing.
        assertTrue(app.getFileStreamPath("preview_1").mkdirs());
        PainterActivity painter = openBlankCanvas();
        clickItem(list(painter, R.id.lvPencils), 1);
        stroke(painter.painterView, 50, 100, 250, 100);
        // Back starts a save; when it fails, failed_process_image is shown, the activity does not
        // finish and the page is still pending to save.
        painter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.failed_process_image), ShadowToast.getTextOfLatestToast());
        assertFalse(painter.isFinishing());
        assertTrue(painter.painterView.isPendingToSave());
    }

    @Test
    public void saveMakesANewDrawingAndLeavingUpdatesTheOpenOne() throws IOException {
        PainterActivity painter = openBlankCanvas();
        PainterView view = painter.painterView;
        clickItem(list(painter, R.id.lvPencils), 1);
        // Each save of the page creates a new drawing: the first holds the stroke at y 50, the
        // second also the stroke at y 150, so only brush_layer_2 has y 150.
        for (int y : new int[] {50, 150}) {
            stroke(view, 50, y, 250, y);
            click(painter.findViewById(R.id.ivToolsSave));
            // Waits until the save has cleared the pending flag before the next stroke.
            waitFor(() -> !view.isPendingToSave());
        }
        assertArrayEquals(new int[] {1, 2}, savedIds());
        for (int id = 1; id <= 2; id++) {
            assertTrue(app.getFileStreamPath("preview_" + id).exists());
            assertTrue(app.getFileStreamPath("stickers_layer_" + id).exists());
        }
        assertEquals(0, savedFile("brush_layer_1").getPixel(150, 150));
        assertEquals(RED, savedFile("brush_layer_2").getPixel(150, 150));

        stroke(view, 50, 250, 250, 250);
        // Going home saves into the open drawing, id 2, before IndexActivity starts; back then
        // saves again and finishes, so no id is added and both y 250 and y 350 land in
        // brush_layer_2.
        click(painter.findViewById(R.id.ivIndex));
        waitFor(() -> shadowOf(painter).peekNextStartedActivity() != null);
        assertEquals(IndexActivity.class.getName(), nextStarted(painter).getComponent().getClassName());
        stroke(view, 50, 350, 250, 350);
        painter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(painter::isFinishing);

        assertTrue(painter.isFinishing());
        assertArrayEquals(new int[] {1, 2}, savedIds());
        Bitmap open = savedFile("brush_layer_2");
        assertEquals(RED, open.getPixel(150, 250));
        assertEquals(RED, open.getPixel(150, 350));
        assertEquals(0, savedFile("brush_layer_1").getPixel(150, 250));
    }

    @Test
    public void rotateTurnsAnImportedPictureAQuarterAtATime() throws Exception {
        // 40x20: red over blue
        Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        Canvas top = new Canvas(image);
        // Only the top 10 of the 20 rows are painted red.
        top.clipRect(0, 0, 40, 10);
        top.drawColor(Color.RED);
        File picture = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ColoringData page = new ColoringData();
        page.setBackgroundColor(-1);
        page.setImageFile(picture.getAbsolutePath());
        page.setMode(2);
        page.setAlignment("bottom");
        PainterActivity painter = open(page);
        PainterView view = painter.painterView;
        assertEquals(View.VISIBLE, painter.findViewById(R.id.rotateContainer).getVisibility());
        // In mode 2 the rotate controls are shown, and the unrotated picture is red near the top
        // of the view at (80, 10).
        assertEquals(Color.RED, screen(view).getPixel(80, 10));

        click(painter.findViewById(R.id.btnRotate));
        // Each tap on rotate adds 90 degrees to the page's rotation, so two taps give 180.
        assertEquals(90f, view.getColoringPage().getRotation(), 0f);
        // Turned clockwise, the red half is on the right.
        assertEquals(Color.BLUE, screen(view).getPixel(80, 10));
        click(painter.findViewById(R.id.btnRotate));
        assertEquals(180f, view.getColoringPage().getRotation(), 0f);

        // Saving the rotation marks the page as changed and pending to save, and hides the rotate
        // controls.
        click(painter.findViewById(R.id.btnSaveRotate));
        assertTrue(view.isChangedRotation());
        assertTrue(view.isPendingToSave());
        assertEquals(View.GONE, painter.findViewById(R.id.rotateContainer).getVisibility());
    }
}
