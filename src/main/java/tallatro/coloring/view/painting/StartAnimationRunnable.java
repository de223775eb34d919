package tallatro.coloring.view.painting;

class StartAnimationRunnable implements Runnable {

    final PainterActivity activity;

    StartAnimationRunnable(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts mediaPlayer only when the activity has one.
        if (activity.mediaPlayer != null)
            activity.mediaPlayer.start();
    }
}
