/*
 * Holds the PainterActivity it was built for and forwards every click to toggleSizePopup,
 * whichever view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class SizeClickListener implements View.OnClickListener {

    final PainterActivity activity;

    SizeClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click toggles the size popup on the painter activity.
     */
    @Override
    public void onClick(View v) {
        activity.toggleSizePopup();
    }
}
