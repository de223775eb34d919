package tallatro.coloring.view.painting;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final PainterActivity activity;

    SaveClickListener(PainterActivity activity) {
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
