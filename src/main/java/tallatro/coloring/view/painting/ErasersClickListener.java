/*
 * Holds the PainterActivity it was built for and forwards every click to showErasers, whichever
 * view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class ErasersClickListener implements View.OnClickListener {

    final PainterActivity activity;

    ErasersClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click shows the eraser choices in the painter activity.
     */
    @Override
    public void onClick(View v) {
        activity.showErasers();
    }
}
