package tallatro.coloring.view.painting;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final PainterActivity activity;

    SaveClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click asks the painter activity to save a new drawing.
     */
    @Override
    public void onClick(View v) {
        activity.saveAsNew();
    }
}
