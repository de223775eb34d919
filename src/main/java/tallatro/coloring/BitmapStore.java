/*
 * Reads and writes bitmap files in the app's private files directory, named by a resource id.
 * Brush and sticker layers are saved as lossless PNG and previews as JPEG at quality 90, and
 * loadPreview decodes the preview file back. copyBitmapViaTempFile duplicates a bitmap through a
 * memory-mapped temp file. recycleAll recycles each non-null bitmap held in bitmapCache.
 */
package tallatro.coloring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapStore {
    /**
     * Raw map whose values recycleAll casts to Bitmap, so only bitmaps may be stored as values.
     */
    private HashMap bitmapCache = new HashMap();

    // Copies the pixels through a memory-mapped temp file so the original can be
    // recycled before the copy is allocated.
    public static Bitmap copyBitmapViaTempFile(Context context, Bitmap bitmap) {
        Bitmap copy = null;

        // Every call uses the same temp.tmp file, so two copies must not run at the same time.
        File tempFile = new File(context.getFilesDir() + File.separator + "temp.tmp");
        try (RandomAccessFile accessFile = new RandomAccessFile(tempFile, "rw");
             FileChannel channel = accessFile.getChannel()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap.Config config = bitmap.getConfig();
            // The mapping is rowBytes times height bytes, e.g. 100x50 ARGB_8888 gives 400 x 50 =
            // 20000, and mapping READ_WRITE grows the file to that size.
            MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, bitmap.getRowBytes() * height);

            bitmap.copyPixelsToBuffer(byteBuffer);
            // The caller's bitmap is recycled here, so it must not be used after the call; only
            // the returned bitmap is valid.
            bitmap.recycle();

            System.gc();

            copy = Bitmap.createBitmap(width, height, config);
            // copyPixelsToBuffer advanced the position, so it is rewound before reading the pixels
            // back.
            byteBuffer.position(0);
            copy.copyPixelsFromBuffer(byteBuffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // the original is returned only if the copy was not created yet
            if (copy == null) {
                copy = bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (copy == null) {
                copy = bitmap;
            }
        } finally {
            tempFile.delete();
        }

        return copy;
    }

    public Bitmap loadPreview(Context context, BitmapFactory.Options options, int resId) throws IOException {
        // openFileInput throws FileNotFoundException, an IOException, when no preview was saved
        // for this id, and the stream is closed on every path.
        try (FileInputStream inputStream = context.openFileInput("preview_" + resId)) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
    }

    public void recycleAll() {
        // Entries stay in the map after recycling, so a second call recycles the same bitmaps
        // again.
        for (Map.Entry entry : (Set<Map.Entry>) bitmapCache.entrySet()) {
            Bitmap item = (Bitmap) bitmapCache.get(entry.getKey());
            if(item != null) {
                item.recycle();
            }
        }
    }

    public void saveBrushLayer(Context context, Bitmap bitmapToSave, int resId) throws IOException {
        try (FileOutputStream outputStream = context.openFileOutput("brush_layer_" + resId, Context.MODE_PRIVATE)) {
            // MODE_PRIVATE overwrites any earlier file, e.g. id 7 always writes brush_layer_7.
            bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
    }

    public void saveStickersLayer(Context context, Bitmap bitmapToSave, int resId) throws IOException {
        try (FileOutputStream outputStream = context.openFileOutput("stickers_layer_" + resId, Context.MODE_PRIVATE)) {
            bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
    }

    public void savePreview(Context context, Bitmap bitmapToSave, int resId) throws IOException {
        try (FileOutputStream outputStream = context.openFileOutput("preview_" + resId, Context.MODE_PRIVATE)) {
            // Uses the same "preview_" prefix that loadPreview reads; JPEG is lossy, unlike the
            // PNG layers.
            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        }
    }
}
