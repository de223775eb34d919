package tallatro.coloring.view.painting;

import android.view.View;

class GatedJClickListener implements View.OnClickListener {

    final PainterActivity activity;

    GatedJClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Undo needs the tools pack. Without it, the click starts unlocking that pack.
        if (activity.hasToolsPack()) {
            activity.undo();
        } else {
            activity.unlockPack(activity.toolsPack);
        }
    }
}
