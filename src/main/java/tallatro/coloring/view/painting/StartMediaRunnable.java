/*
 * A Runnable that starts the painter activity's mediaPlayer, reading the field when it runs rather
 * than when it is built, so whatever player the activity holds at that moment is the one started.
 */
package tallatro.coloring.view.painting;

class StartMediaRunnable implements Runnable {

    final PainterActivity activity;

    StartMediaRunnable(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts mediaPlayer only when the activity has one.
        if (activity.mediaPlayer != null)
            activity.mediaPlayer.start();
    }
}
