/*
 * Background task that moves each drawing's preview, sticker and brush bitmaps out of the database
 * and into files through the activity's BitmapStore. onCreate starts it when the database lists
 * drawings with previews. It shows dialog 222 before starting, feeds percent progress to the
 * activity's progressDialog, and dismisses the dialog when done. The raw AsyncTask overrides at
 * the end cast their arguments and pass them to the typed helpers above.
 */
package tallatro.coloring.view.index;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import tallatro.coloring.dto.ColoringItem;

class ThumbnailTask extends AsyncTask {

    final IndexActivity activity;

    ThumbnailTask(IndexActivity activity) {
        this.activity = activity;
    }

    // Moves the bitmaps kept in the database into files and clears them there.
    protected Void saveThumbnails(Void... params) {
        int i = 0;
        // drawings is a raw list read as ColoringItem. It must not be empty, as onCreate ensures,
        // because the progress divides by its size.
        for (ColoringItem coloringItem : (List<ColoringItem>) activity.drawings) {
            int drawingId = coloringItem.getId();
            Bitmap preview = activity.database.getPreview(drawingId);
            if (preview != null) {
                try {
                    activity.imageStore.savePreview(activity.context, preview, drawingId);
                    // The database copy is cleared only after the file is saved. On
                    // IOException it stays, and the next launch tries again. The bitmap
                    // is recycled either way.
                    activity.database.clearPreview(drawingId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                preview.recycle();
            }
            // The sticker and brush layers follow the same save-then-clear rule as the preview.
            Bitmap stickers = activity.database.getStickerCanvas(drawingId);
            if (stickers != null) {
                try {
                    activity.imageStore.saveStickersLayer(activity.context, stickers, drawingId);
                    activity.database.clearStickerCanvas(drawingId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                stickers.recycle();
            }
            Bitmap brush = activity.database.getBrushCanvas(drawingId);
            if (brush != null) {
                try {
                    activity.imageStore.saveBrushLayer(activity.context, brush, drawingId);
                    activity.database.clearBrushCanvas(drawingId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                brush.recycle();
            }
            i++;
            // Percent done after each drawing, e.g. 3 drawings give 33, 66, 100.
            publishProgress(new Integer[]{(i * 100) / activity.drawings.size()});
        }
        return null;
    }

    protected void onSaveFinished(Void result) {
        // The same id 222 closes the dialog that onPreExecute showed.
        activity.dismissDialog(222);
    }

    protected void onSaveProgress(Integer... progress) {
        activity.progressDialog.setProgress(progress[0]);

    }

    @Override
    protected Object doInBackground(Object params[]) {
        return saveThumbnails((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSaveFinished((Void) result);
    }

    @Override
    protected void onPreExecute() {
        // showDialog runs onCreateDialog(222) on the UI thread before doInBackground starts, so
        // progressDialog is set before any progress update arrives.
        activity.showDialog(222);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object values[]) {
        onSaveProgress((Integer[]) values);
    }
}
