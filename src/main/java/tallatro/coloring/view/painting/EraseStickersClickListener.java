/*
 * Holds the PainterActivity it was built for and forwards every click to selectEraseSticker,
 * whichever view was clicked.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class EraseStickersClickListener implements View.OnClickListener {

    final PainterActivity activity;

    EraseStickersClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click switches the painter activity to the erase-sticker tool.
     */
    @Override
    public void onClick(View v) {
        activity.selectEraseSticker();
    }
}
