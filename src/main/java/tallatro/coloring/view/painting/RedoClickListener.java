/*
 * Forwards a click on the redo control to its PainterActivity. It checks hasToolsPack afresh on
 * each click, so once the pack is unlocked the next click redoes with the same listener.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class RedoClickListener implements View.OnClickListener {

    final PainterActivity activity;

    RedoClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Redo needs the tools pack. Without it, the click starts unlocking that pack.
        if (activity.hasToolsPack()) {
            activity.redo();
        } else {
            activity.unlockPack(activity.toolsPack);
        }
    }
}
