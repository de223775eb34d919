/*
 * Exercises the home screen: the easel thumbnail of the newest saved drawing, the strip of options
 * whose order values follow which packs are downloaded and owned, the blank-canvas option, and the
 * import option that picks a gallery picture or takes a photo. Helpers save drawings directly
 * through DatabaseHelper together with a preview file, and they read the strip's OptionItem orders
 * so that options are found by order value rather than by position. startedPage takes the page
 * extra from the intent that starts PainterActivity. The Media provider is registered under the
 * MediaStore authority before the home screen starts, so path lookups and photo scans reach it.
 */
package tallatro.coloring.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import tallatro.coloring.AppSettings;
import tallatro.coloring.HostTest;
import tallatro.coloring.database.DatabaseHelper;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.ColoringItem;
import tallatro.coloring.dto.OptionItem;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.gallery.GalleryActivity;
import tallatro.coloring.view.painting.PainterActivity;
import tallatro.coloring.view.store.UnlockActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexActivityTest extends HostTest {

    /**
     * The device's media store: a picked content://media/.../<name> has the file /sdcard/<name>
     * ("none" has no file, "gone" no row), and a photo's file is scanned to a content Uri.
     */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            String name = uri.getLastPathSegment();
            // A name of gone yields an empty cursor, so there is no row at all, while none yields
            // a row whose path is null; the import tests rely on both to reach two different
            // failures.
            if (!"gone".equals(name)) {
                cursor.addRow(new Object[] {"none".equals(name) ? null : "/sdcard/" + name});
            }
            return cursor;
        }
        /**
         * Every call, whatever its method or arguments, returns the same media Uri under
         * EXTRA_STREAM.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        /**
         * The remaining operations change nothing and return null or zero.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Inserts an empty drawing row and writes a solid 8x8 bitmap of the colour to preview_<id> in
     * the app's files, under the id the database returned, so the preview matches the row.
     */
    private void saveDrawing(int color) throws Exception {
        ColoringItem drawing = new ColoringItem();
        drawing.setColoringData(new ColoringData());
        int id = DatabaseHelper.getInstance(app).insertFile(drawing);
        Bitmap preview = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        preview.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(app.getFileStreamPath("preview_" + id))) {
            // PNG is lossless, so the pixel read back from this file equals the colour exactly and
            // easelPixel can compare it with equals.
            preview.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int easelPixel(Activity home) {
        // Reads the top-left pixel of the bitmap in the easel image view; the cast fails if the
        // view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) home.findViewById(R.id.ivMyGallery)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static AdapterView<?> strip(Activity home) {
        return (AdapterView<?>) home.findViewById(R.id.hlvOptions);
    }

    /**
     * Collects each strip item's order value in position order, so a test can compare the whole
     * strip and map an order value back to its position.
     */
    private static List<Integer> orders(Activity home) {
        List<Integer> orders = new ArrayList<>();
        for (int i = 0; i < strip(home).getCount(); i++) {
            orders.add(((OptionItem) strip(home).getItemAtPosition(i)).getOrder());
        }
        return orders;
    }

    private static OptionItem option(Activity home, int order) {
        // Uses indexOf, so when an order appears twice, as 4 does once two packs are owned, only
        // the first item with that order is returned.
        return (OptionItem) strip(home).getItemAtPosition(orders(home).indexOf(order));
    }

    private static void clickOption(Activity home, int order) {
        clickItem(strip(home), orders(home).indexOf(order));
    }

    private static ColoringData startedPage(Activity activity) {
        // Requires the next started intent to target PainterActivity and returns its page extra.
        Intent intent = nextStarted(activity);
        assertEquals(PainterActivity.class.getName(), intent.getComponent().getClassName());
        return (ColoringData) intent.getSerializableExtra("page");
    }

    /**
     * Registers a resolvable handler for the action and type; the camera capture is offered with a
     * null type, so its intent has no type set.
     */
    private void offer(String action, String type) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "picture.app";
        info.activityInfo.name = "picture.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action).setType(type), info);
    }

    /** The import popup's action views, gallery first. */
    private ViewGroup importActions() {
        // Reads the latest popup, so it is valid only after the import option has opened one.
        return (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
    }

    @Test
    public void homeShowsNewestDrawingAndStripAndEaselOpensGallery() throws Exception {
        IndexActivity empty = start(IndexActivity.class);
        // With nothing saved the easel must not be red, which keeps the red check below
        // meaningful.
        assertNotEquals(Color.RED, easelPixel(empty));

        saveDrawing(Color.BLUE);
        saveDrawing(Color.RED);
        IndexActivity home = start(IndexActivity.class);
        // Blue is saved first and red second, so red belongs to the newest drawing and must be on
        // the easel.
        assertEquals(Color.RED, easelPixel(home));
        // With nothing downloaded the strip holds orders 0, 6, 5 and 7; 0 opens the blank canvas
        // and 5 the import, as the other tests click them, and the import option starts selected.
        assertEquals(Arrays.asList(0, 6, 5, 7), orders(home));
        assertTrue(option(home, 5).isSelected());

        click(home.findViewById(R.id.ivMyGallery));
        assertEquals(GalleryActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void stripFollowsWhatIsOwned() {
        AppSettings settings = new AppSettings(app);
        settings.setDownloaded("coloringbook", true);
        settings.setDownloaded("animals", true);
        own("coloringbook");
        IndexActivity home = start(IndexActivity.class);
        // Downloading two packs but owning only coloringbook adds one item of order 4, whose meta
        // names coloringbook.
        assertEquals(Arrays.asList(0, 6, 4, 5, 7), orders(home));
        assertEquals("coloringbook", option(home, 4).getMeta().getCopyright());

        own("animals", "toolspack");
        home = start(IndexActivity.class);
        // After animals and the tools pack are also owned, two order-4 items appear, 6 and 7 drop
        // out and the import option is no longer selected.
        assertEquals(Arrays.asList(0, 4, 4, 5), orders(home));
        assertFalse(option(home, 5).isSelected());
    }

    @Test
    public void blankCanvasOpensThePainterOnAWhitePage() {
        IndexActivity home = start(IndexActivity.class);
        clickOption(home, 0);
        ColoringData page = startedPage(home);
        // The painter receives a page named White with an empty image file and mode 1, the same
        // values PainterTest's openBlankCanvas builds.
        assertEquals("White", page.getName());
        assertEquals("", page.getImageFile());
        assertEquals(1, page.getMode());
    }

    @Test
    public void importedPictureOrPhotoOpensThePainter() {
        own("toolspack");
        // With a camera and both handlers offered, the import popup lists two actions: gallery
        // first, then camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        offer(Intent.ACTION_PICK, "image/*");
        offer(MediaStore.ACTION_IMAGE_CAPTURE, null);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        IndexActivity home = start(IndexActivity.class);

        clickOption(home, 5);
        assertEquals(2, importActions().getChildCount());
        click(importActions().getChildAt(0));
        Intent pick = nextStarted(home);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked Uri ends in cat.png, Media maps it to /sdcard/cat.png, and that path becomes
        // the page's image file in mode 2.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/cat.png")));
        ColoringData picture = startedPage(home);
        assertEquals("/sdcard/cat.png", picture.getImageFile());
        assertEquals(2, picture.getMode());

        clickOption(home, 5);
        click(importActions().getChildAt(1));
        Intent capture = nextStarted(home);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture result carries an empty intent; the page must point at a digits-only .jpg
        // under Coloring on external storage, in mode 2 with rotation 90.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent());
        ColoringData photo = startedPage(home);
        assertTrue(photo.getImageFile().matches(Environment.getExternalStorageDirectory() + "/Coloring/[0-9]+\\.jpg"));
        assertEquals(2, photo.getMode());
        assertEquals(90f, photo.getRotation(), 0f);
    }

    @Test
    public void importNeedsToolsPackOffersCameraOnlyWhereThereIsOneAndNeedsAPath() {
        IndexActivity home = start(IndexActivity.class);
        clickOption(home, 5);
        // Without the tools pack, tapping import opens the unlock screen instead of the popup.
        Intent unlock = nextStarted(home);
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("toolspack", ((PictureInfo) unlock.getSerializableExtra("selectedColoringItem")).getCopyright());

        own("toolspack");
        // Without a camera feature only the gallery action is listed, even though a picker handler
        // is offered.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        offer(Intent.ACTION_PICK, "image/*");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        home = start(IndexActivity.class);
        clickOption(home, 5);
        assertEquals(1, importActions().getChildCount());
        click(importActions().getChildAt(0));
        // For none, Media returns a row with a null path, so the import shows cannot_import_image
        // and starts no painter.
        shadowOf(home).receiveResult(nextStarted(home), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/none")));
        assertEquals(app.getString(R.string.cannot_import_image), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));

        clickOption(home, 5);
        click(importActions().getChildAt(0));
        shadowOf(home).receiveResult(nextStarted(home), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/gone")));
        // For gone, Media returns no row; the toast count rising to two shows this failure was
        // also reported, and no painter starts.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(nextStarted(home));
    }
}
