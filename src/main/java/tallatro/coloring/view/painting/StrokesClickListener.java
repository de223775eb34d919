/*
 * Keeps the PainterActivity given at construction and, on every click, calls its showStrokes,
 * whichever view fired the click.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class StrokesClickListener implements View.OnClickListener {

    final PainterActivity activity;

    StrokesClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click shows the stroke choices in the painter activity.
     */
    @Override
    public void onClick(View v) {
        activity.showStrokes();
    }
}
