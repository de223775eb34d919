package tallatro.coloring.view.painting;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Snapshots the strokes layer in the background. It skips the work while scaleLocked is set or
 * when nothing changed.
 */
class SaveBitmapTask extends AsyncTask<Void, Void, Void> {

    final PainterView view;

    SaveBitmapTask(PainterView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            if (!view.scaleLocked && view.isPendingToSave()) {

                view.scaleLocked = true;
                // Snapshot the strokes layer to a private file once enough strokes have accumulated
                if (view.strokesOnLayer >= 10) {

                    // The file name is the current time in milliseconds.
                    long currTime = Calendar.getInstance().getTimeInMillis();
                    // The stroke count is kept in layerStrokeCounts before the counter resets to
                    // 0.
                    PainterView.layerStrokeCounts.add(view.strokesOnLayer);
                    view.strokesOnLayer = 0;

                    String fileName = String.valueOf(currTime);
                    FileOutputStream out = view.context.openFileOutput(fileName,
                            Context.MODE_PRIVATE);
                    view.strokesLayer.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();

                    PainterView.savedLayerFiles.add(fileName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so a failed write does not leave scaleLocked set.
            view.scaleLocked = false;
        }

        return null;
    }
}
