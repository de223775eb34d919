/*
 * Shows the failed_process_image message as a long toast over the painter activity it was given.
 */
package tallatro.coloring.view.painting;

import android.widget.Toast;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

/**
 * Run on the UI thread when a save could not write the drawing's files.
 */
class SaveFailedRunnable implements Runnable {
    final PainterActivity activity;

    SaveFailedRunnable(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Toast needs a thread with a Looper, which is why this runs as a Runnable on the UI
        // thread.
        Toast.makeText(activity, R.string.failed_process_image, Toast.LENGTH_LONG).show();
    }
}
