/*
 * Checks the upgrade from a version 1 database that stored each drawing's preview and both
 * canvases as blobs. The home screen must write these out as preview_, brush_layer_ and
 * stickers_layer_ files, null the blob columns, keep both rows and cut the image paths down to
 * their file names. The old table is built by hand and marked version 1 before IndexActivity
 * starts, then read back read-only once the first row's last file exists.
 */
package tallatro.coloring.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import tallatro.coloring.HostTest;

public class MoveOldDrawingsTest extends HostTest {

    /** Two drawings saved by version 1, which kept the preview and layers as blobs. */
    private void saveVersionOneDrawings() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("coloring.db"), null);
        // The old FileTable schema has no bg_align column, so reading bg_align later only works if
        // the upgrade added it.
        db.execSQL("create table FileTable(_id integer primary key autoincrement, title varchar(100),preview blob,brush_canvas blob,sticker_canvas blob,cb_title varchar(100),cb_imageFile varchar(100),cb_audioFile varchar(100),cb_iconFile varchar(100),cb_order varchar(100),cb_scale_type varchar(100),cb_color int,cb_mode int,rotation long)");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // One blank 4x4 PNG supplies all three blobs of both rows.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        for (String image : new String[] {"bg/sky.png", "fairies/fairy.png"}) {
            ContentValues row = new ContentValues();
            row.put("cb_imageFile", image);
            row.put("preview", png.toByteArray());
            row.put("brush_canvas", png.toByteArray());
            row.put("sticker_canvas", png.toByteArray());
            db.insert("FileTable", null, row);
        }
        // The user version is set to 1 so the app finds an old database when it opens coloring.db.
        db.setVersion(1);
        db.close();
    }

    @Test
    public void homeMovesBlobsToFilesAndUpgradeKeepsTheRows() {
        saveVersionOneDrawings();
        IndexActivity home = start(IndexActivity.class);
        // Waits for stickers_layer_1 to appear, then idles so that work still queued on the main
        // looper finishes before the files and rows are checked.
        waitFor(() -> app.getFileStreamPath("stickers_layer_1").exists());
        idle();

        for (int id = 1; id <= 2; id++) {
            assertTrue(app.getFileStreamPath("preview_" + id).exists());
            assertTrue(app.getFileStreamPath("brush_layer_" + id).exists());
            assertTrue(app.getFileStreamPath("stickers_layer_" + id).exists());
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("coloring.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor rows = db.rawQuery("SELECT cb_imageFile, bg_align, preview, brush_canvas, sticker_canvas FROM FileTable ORDER BY _id", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        // bg/sky.png is stored back as sky.png and the first row gets bg_align 17; its three blob
        // columns are now null.
        assertEquals("sky.png", rows.getString(0));
        assertEquals(17, rows.getInt(1));
        assertTrue(rows.isNull(2) && rows.isNull(3) && rows.isNull(4));
        rows.moveToNext();
        // The second row's fairies/fairy.png becomes fairy.png, and its blobs are nulled the same
        // way.
        assertEquals("fairy.png", rows.getString(0));
        assertTrue(rows.isNull(2) && rows.isNull(3) && rows.isNull(4));
        rows.close();
        db.close();
        // The activity's own database still lists both ids after the upgrade.
        assertEquals(2, home.database.listFileIds().length);
    }
}
