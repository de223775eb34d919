/*
 * Holds the PainterActivity it was built for and forwards every click to selectPencilTool,
 * whichever view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class PencilClickListener implements View.OnClickListener {

    final PainterActivity activity;

    PencilClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click switches the painter activity to the pencil tool.
     */
    @Override
    public void onClick(View v) {
        activity.selectPencilTool();
    }
}
