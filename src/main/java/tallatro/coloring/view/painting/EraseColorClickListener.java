/*
 * Holds the PainterActivity it was built for and forwards every click to selectEraseColor,
 * whichever view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class EraseColorClickListener implements View.OnClickListener {

    final PainterActivity activity;

    EraseColorClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click switches the painter activity to the erase-color tool.
     */
    @Override
    public void onClick(View v) {
        activity.selectEraseColor();
    }
}
