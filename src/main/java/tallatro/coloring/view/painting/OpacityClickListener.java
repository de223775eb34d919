/*
 * Forwards a click on the opacity control to its PainterActivity. It checks hasToolsPack afresh on
 * each click, so once the pack is unlocked the next click opens the popup with the same listener.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class OpacityClickListener implements View.OnClickListener {

    final PainterActivity activity;

    OpacityClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The opacity popup needs the tools pack. Without it, the click starts unlocking that
        // pack.
        if (activity.hasToolsPack()) {
            activity.toggleOpacityPopup();
        } else {
            activity.unlockPack(activity.toolsPack);
        }
    }
}
