/*
 * Holds the PainterActivity it was built for and forwards every click to selectEraseAll, whichever
 * view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class EraseAllClickListener implements View.OnClickListener {

    final PainterActivity activity;

    EraseAllClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click switches the painter activity to the erase-all tool.
     */
    @Override
    public void onClick(View v) {
        activity.selectEraseAll();
    }
}
