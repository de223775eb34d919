package tallatro.coloring.view.painting;

class ExitThread extends Thread {

    final PainterActivity activity;

    ExitThread(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A failed save keeps the painter open, so the drawing is not lost.
        if (activity.savePainting(false)) {
            // finish is posted to the UI thread, so hideProgress may run before it.
            activity.runOnUiThread(
                    new ExitRunnable(this));
        }
        activity.hideProgress();
    }
}
