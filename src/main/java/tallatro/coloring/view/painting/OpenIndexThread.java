/*
 * Starts IndexActivity from the painter with FLAG_ACTIVITY_CLEAR_TOP, so an IndexActivity already
 * in the task comes forward and the activities above it are finished.
 */
package tallatro.coloring.view.painting;

import android.content.Intent;

import tallatro.coloring.view.index.IndexActivity;

class OpenIndexThread extends Thread {

    final PainterActivity activity;

    OpenIndexThread(PainterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        Intent intent = new Intent(activity, IndexActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }
}
