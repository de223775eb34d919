/*
 * Holds its PainterActivity and calls rotate on every click, whichever view it is attached to.
 */
package tallatro.coloring.view.painting;

import android.view.View;

/**
 * Click handler that asks the painter activity to rotate.
 */
class RotateClickListener implements View.OnClickListener {

    final PainterActivity activity;

    RotateClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rotate();
    }
}
