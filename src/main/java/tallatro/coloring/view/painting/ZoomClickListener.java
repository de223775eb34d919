/*
 * Sends a click on the zoom control either to the painter's zoom toggle or to unlocking its
 * toolsPack. hasToolsPack is asked again on every click, so a pack gained later counts from the
 * next click on.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {

    final PainterActivity activity;

    ZoomClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The zoom toggle needs the tools pack. Without it, the click starts unlocking that pack.
        if (activity.hasToolsPack()) {
            activity.toggleZoom();
        } else {
            activity.unlockPack(activity.toolsPack);
        }
    }
}
