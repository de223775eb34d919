/*
 * Runs savePainting(true) off the UI thread, then hides the progress dialog whatever the save
 * returned.
 */
package tallatro.coloring.view.painting;

class SaveAsNewThread extends Thread {

    final PainterActivity activity;

    SaveAsNewThread(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves with true and reports completion, without finishing the activity.
     */
    @Override
    public void run() {
        activity.savePainting(true);
        activity.hideProgress();
    }
}
