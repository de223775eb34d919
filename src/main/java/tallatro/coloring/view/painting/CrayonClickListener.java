/*
 * Holds the PainterActivity it was built for and forwards every click to selectCrayon, whichever
 * view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class CrayonClickListener implements View.OnClickListener {

    final PainterActivity activity;

    CrayonClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click switches the painter activity to the crayon tool.
     */
    @Override
    public void onClick(View v) {
        activity.selectCrayon();
    }
}
