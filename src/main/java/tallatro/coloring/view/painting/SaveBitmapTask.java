package tallatro.coloring.view.painting;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Snapshots the strokes layer in the background. It skips the work while snapshotLocked is set or
 * when nothing changed.
 */
class SaveBitmapTask extends AsyncTask<Void, Void, Void> {

    final PainterView view;

    SaveBitmapTask(PainterView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(Void... params) {
        boolean locked = false;

        try {

            if (!view.snapshotLocked && view.isPendingToSave()) {

                locked = view.snapshotLocked = true;
                // Snapshot the strokes layer to a private file once enough strokes have accumulated
                if (view.strokesOnLayer >= 10) {

                    // The file name is the current time in milliseconds.
                    long currTime = Calendar.getInstance().getTimeInMillis();

                    String fileName = String.valueOf(currTime);
                    try (FileOutputStream out = view.context.openFileOutput(fileName,
                            Context.MODE_PRIVATE)) {
                        view.strokesLayer.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }

                    // Once the file is written, the stroke count is kept in layerStrokeCounts
                    // before the counter resets to 0.
                    PainterView.layerStrokeCounts.add(view.strokesOnLayer);
                    view.strokesOnLayer = 0;
                    PainterView.savedLayerFiles.add(fileName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so a failed write does not leave snapshotLocked set; a task that
            // skipped the work leaves the lock of the one that holds it.
            if (locked) {
                view.snapshotLocked = false;
            }
        }

        return null;
    }
}
