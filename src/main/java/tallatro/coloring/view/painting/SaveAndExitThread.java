/*
 * Runs the save that closes the painter off the UI thread. openIndex follows only a save that
 * returned true, while hideProgress runs either way.
 */
package tallatro.coloring.view.painting;

class SaveAndExitThread extends Thread {

    final PainterActivity activity;

    SaveAndExitThread(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves with false first, then finishes once saved and reports the save as done.
     */
    @Override
    public void run() {
        if (activity.savePainting(false)) {
            activity.openIndex();
        }
        activity.hideProgress();
    }
}
