/*
 * Holds the PainterActivity it was built for and forwards every click to selectBrush, whichever
 * view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class BrushClickListener implements View.OnClickListener {

    final PainterActivity activity;

    BrushClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click switches the painter activity to the brush tool.
     */
    @Override
    public void onClick(View v) {
        activity.selectBrush();
    }
}
