/*
 * Holds the PainterActivity it was built with and, on each click, calls its selectSpray; the
 * clicked view is never read.
 */
package tallatro.coloring.view.painting;

import android.view.View;

/**
 * Click handler that switches the painter activity to the spray tool.
 */
class SprayClickListener implements View.OnClickListener {

    final PainterActivity activity;

    SprayClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectSpray();
    }
}
