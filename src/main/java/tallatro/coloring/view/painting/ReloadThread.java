package tallatro.coloring.view.painting;

class ReloadThread extends Thread {

    final PainterActivity activity;

    ReloadThread(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves with false first, then finishes once saved and reports the save as done.
     */
    @Override
    public void run() {
        if (activity.savePainting(false)) {
            activity.finishActivity();
        }
        activity.hideProgress();
    }
}
