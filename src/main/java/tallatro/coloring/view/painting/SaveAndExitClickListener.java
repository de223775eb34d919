/*
 * Holds the PainterActivity it was built for and forwards every click to saveAndExit, whichever
 * view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class SaveAndExitClickListener implements View.OnClickListener {

    final PainterActivity activity;

    SaveAndExitClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click saves the painting and leaves the painter activity.
     */
    @Override
    public void onClick(View v) {
        activity.saveAndExit();
    }
}
