package tallatro.coloring.view.painting;

import android.view.View;

class ShowClickListener implements View.OnClickListener {

    final PainterActivity activity;

    ShowClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click asks the painter activity to save and reload.
     */
    @Override
    public void onClick(View v) {
        activity.saveAndReload();
    }
}
