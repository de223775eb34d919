/*
 * Holds the PainterActivity it was built for and forwards every click to confirmClearAll,
 * whichever view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class ClearAllClickListener implements View.OnClickListener {

    final PainterActivity activity;

    ClearAllClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click asks the painter activity to confirm clearing everything.
     */
    @Override
    public void onClick(View v) {
        activity.confirmClearAll();
    }
}
