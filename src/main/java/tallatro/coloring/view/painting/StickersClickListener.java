/*
 * Keeps the PainterActivity given at construction and, on every click, calls its showStickers,
 * whichever view fired the click.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class StickersClickListener implements View.OnClickListener {

    final PainterActivity activity;

    StickersClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click shows the sticker choices in the painter activity.
     */
    @Override
    public void onClick(View v) {
        activity.showStickers();
    }
}
