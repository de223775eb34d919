/*
 * Undo runs only when the tools pack is owned; without it, the click starts unlocking the
 * activity's tools pack instead of undoing.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class UndoClickListener implements View.OnClickListener {

    final PainterActivity activity;

    UndoClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasToolsPack()) {
            activity.undo();
        } else {
            activity.unlockPack(activity.toolsPack);
        }
    }
}
