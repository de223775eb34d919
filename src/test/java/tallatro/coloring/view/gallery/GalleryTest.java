/*
 * Tests the saved-drawings gallery end to end with real pixels. saveDrawings writes drawings
 * straight into the database and files, as the painter would, and openGallery reaches the gallery
 * through the home screen's easel. The tests then check newest-first order, the big preview and a
 * missing preview. They reopen a drawing in the painter to check undo and redo over strokes and
 * stickers. They also cover deleting with confirmation, paging ten at a time through arrow items,
 * and closing when the gallery is empty or on back.
 */
package tallatro.coloring.view.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import tallatro.coloring.BitmapStore;
import tallatro.coloring.HostTest;
import tallatro.coloring.database.DatabaseHelper;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.ColoringItem;
import tallatro.coloring.view.index.IndexActivity;
import tallatro.coloring.view.painting.PainterActivity;
import tallatro.coloring.view.painting.PainterView;

/**
 * Native graphics makes bitmaps hold real pixels, so drawing, getPixel and JPEG compression give
 * real colours.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends HostTest {

    /** Saves drawings as the painter does: a row, then the preview and both layers under its id. */
    static int[] saveDrawings(Context app, int... colors) throws Exception {
        // Each drawing is a 40×30 bitmap filled with one colour, saved as both preview and brush
        // layer, with a fully transparent sticker layer of the same size.
        BitmapStore store = new BitmapStore();
        int[] ids = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            ColoringItem item = new ColoringItem();
            item.setColoringData(new ColoringData("White", "", "", 1, "bottom"));
            // insertFile returns the new row's id, and that id keys all three saved files.
            ids[i] = DatabaseHelper.getInstance(app).insertFile(item);
            Bitmap colored = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            colored.eraseColor(colors[i]);
            store.savePreview(app, colored, ids[i]);
            store.saveBrushLayer(app, colored, ids[i]);
            store.saveStickersLayer(app, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), ids[i]);
        }
        return ids;
    }

    /** Opens the gallery the way the user does: the easel on the home screen. */
    static GalleryActivity openGallery(Context app) {
        // Opens a fresh home screen so the easel click is the only intent home has started.
        IndexActivity home = start(IndexActivity.class, new Intent(app, IndexActivity.class));
        click(home.findViewById(R.id.ivMyGallery));
        Intent intent = nextStarted(home);
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        return start(GalleryActivity.class, intent);
    }

    private static int centre(Bitmap bitmap) {
        // Samples the middle pixel, for example (20, 15) on a 40×30 preview.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Previews are JPEGs, so their colours come back only nearly the same. */
    static void assertColour(int expected, int actual) {
        // Each of red, green and blue must be within 7 of the expected value, and alpha is not
        // compared; the actual colour in hex is the failure message.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    private static int bigPreviewColour(GalleryActivity gallery) {
        ImageView big = gallery.findViewById(R.id.ivImageBig);
        // A null drawable would fail here, so tests that expect an empty big image check
        // getDrawable directly instead.
        return centre(((BitmapDrawable) big.getDrawable()).getBitmap());
    }

    /**
     * Lists the item ids of the preview strip in order. Arrow items appear with their own ids: -99
     * for back and -88 for next, as the paging test shows.
     */
    private static long[] shownIds(GalleryActivity gallery) {
        AdapterView<?> previews = gallery.findViewById(R.id.gPreviews);
        long[] ids = new long[previews.getAdapter().getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((ColoringItem) previews.getAdapter().getItem(i)).getId();
        }
        return ids;
    }

    /**
     * Clicking delete opens a confirmation. Its positive button is pressed directly, then the
     * looper is idled so the deletion and the strip refresh have run.
     */
    private static void confirmDelete(GalleryActivity gallery) {
        click(gallery.findViewById(R.id.ivDelete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void galleryPreviewsReopensAndDeletesDrawings() throws Exception {
        own("toolspack");
        int[] ids = saveDrawings(app, Color.RED, Color.BLUE);
        GalleryActivity gallery = openGallery(app);

        // Newest first, and the newest is the big preview.
        assertEquals(ids[1], shownIds(gallery)[0]);
        assertEquals(ids[0], shownIds(gallery)[1]);
        assertColour(Color.BLUE, bigPreviewColour(gallery));

        clickItem(gallery.findViewById(R.id.gPreviews), 1);
        // Choosing position 1, the older drawing, switches the big preview to red.
        assertColour(Color.RED, bigPreviewColour(gallery));

        // Tapping the big preview reopens that drawing, and the painter shows its brush layer.
        click(gallery.findViewById(R.id.ivImageBig));
        Intent painting = nextStarted(gallery);
        assertEquals(PainterActivity.class.getName(), painting.getComponent().getClassName());
        // The painter receives the saved item as saveData, carrying the older drawing's id.
        assertEquals(ids[0], ((ColoringItem) painting.getSerializableExtra("saveData")).getId());
        PainterActivity painter = start(PainterActivity.class, painting);
        PainterView view = painter.findViewById(R.id.painterView);
        // The painter view's centre pixel is red, so the saved brush layer was loaded.
        assertEquals(Color.RED, centre(screen(view)));

        // A new stroke and sticker: undo takes them off the saved layers, redo brings them back.
        clickItem(painter.findViewById(R.id.lvPencils), 1);
        stroke(view, 50, 100, 250, 100);
        click(painter.findViewById(R.id.ivStickers));
        // With the stickers tool chosen, a stroke that starts and ends at (150, 200) stamps one
        // sticker there.
        stroke(view, 150, 200, 150, 200);
        // The first undo removes the sticker, the last action, leaving (150, 200) fully
        // transparent, while the stroke at (150, 100) remains.
        click(painter.findViewById(R.id.ivUndo));
        assertEquals(0, view.getStickersLayerBitmap().getPixel(150, 200));
        assertNotEquals(Color.RED, view.getStrokesLayerBitmap().getPixel(150, 100));
        // The second undo removes the stroke, so (150, 100) shows the saved red again.
        click(painter.findViewById(R.id.ivUndo));
        assertEquals(Color.RED, view.getStrokesLayerBitmap().getPixel(150, 100));
        // Two redos replay the stroke first and then the sticker, restoring both layers.
        click(painter.findViewById(R.id.ivRedo));
        click(painter.findViewById(R.id.ivRedo));
        assertNotEquals(Color.RED, view.getStrokesLayerBitmap().getPixel(150, 100));
        assertNotEquals(0, view.getStickersLayerBitmap().getPixel(150, 200));
        painter.finish();

        confirmDelete(gallery);
        // The selected drawing, the older red one, is deleted from the database, leaving one row.
        assertEquals(1, DatabaseHelper.getInstance(app).countFiles());
        assertEquals(1, shownIds(gallery).length);
        assertEquals(ids[1], shownIds(gallery)[0]);
        // With one drawing left, the gallery stays open.
        assertFalse(gallery.isFinishing());

        // Deleting the last drawing leaves an empty gallery, which closes.
        confirmDelete(gallery);
        assertEquals(0, DatabaseHelper.getInstance(app).countFiles());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aDrawingWhosePreviewIsMissingShowsAnEmptyBigImage() throws Exception {
        int[] ids = saveDrawings(app, Color.RED, Color.BLUE);
        // preview_ followed by the id is the file savePreview wrote for the newest drawing.
        // Deleting it leaves that drawing's row and layers in place.
        app.deleteFile("preview_" + ids[1]);
        GalleryActivity gallery = openGallery(app);
        ImageView big = gallery.findViewById(R.id.ivImageBig);
        // The newest drawing comes first and is shown big, so with its preview gone the big image
        // is empty rather than an error.
        assertNull(big.getDrawable());

        clickItem(gallery.findViewById(R.id.gPreviews), 1);
        assertColour(Color.RED, bigPreviewColour(gallery));
        clickItem(gallery.findViewById(R.id.gPreviews), 0);
        // Going back to the drawing without a preview clears the big image again instead of
        // leaving red in it.
        assertNull(big.getDrawable());
    }

    @Test
    public void arrowsPageTenAtATimeAndBackCloses() throws Exception {
        // 21 drawings split into pages of ten give pages of 10, 10 and 1.
        int[] colors = new int[21];
        Arrays.fill(colors, Color.GREEN);
        int[] ids = saveDrawings(app, colors);
        GalleryActivity gallery = openGallery(app);
        AdapterView<?> previews = gallery.findViewById(R.id.gPreviews);

        // Page 1: ten drawings and the next arrow.
        long[] shown = shownIds(gallery);
        // Eleven items: the ten newest drawings, then the next arrow with id -88.
        assertEquals(11, shown.length);
        assertEquals(ids[20], shown[0]);
        assertEquals(-88, shown[10]);

        // Page 2: back arrow, ten drawings, next arrow; page 3: back arrow and the oldest.
        clickItem(previews, 10);
        shown = shownIds(gallery);
        // Twelve items: the back arrow (-99), ids[10] down to ids[1], and the next arrow.
        assertEquals(12, shown.length);
        assertEquals(-99, shown[0]);
        assertEquals(ids[10], shown[1]);
        assertEquals(-88, shown[11]);
        // Position 11 is the next arrow; page 3 holds the back arrow and ids[0].
        clickItem(previews, 11);
        shown = shownIds(gallery);
        assertEquals(2, shown.length);
        assertEquals(ids[0], shown[1]);

        // Deleting the only drawing of the last page steps back a page instead of closing.
        confirmDelete(gallery);
        // Page 2 again: the back arrow plus ten drawings, and no next arrow, since the 20
        // remaining drawings fit into two pages.
        assertEquals(11, shownIds(gallery).length);
        assertEquals(-99, shownIds(gallery)[0]);
        assertFalse(gallery.isFinishing());
        // Position 0 is the back arrow, which returns to page 1, where ids[20] comes first.
        clickItem(previews, 0);
        assertEquals(ids[20], shownIds(gallery)[0]);

        // A tap on the back arrow closes the gallery.
        View back = gallery.findViewById(R.id.ivBack);
        // The back arrow gets a raw down and up at (5, 5) in its own coordinates, rather than
        // performClick, so any touch listener on it receives real events.
        long now = SystemClock.uptimeMillis();
        back.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(gallery.isFinishing());
    }
}
