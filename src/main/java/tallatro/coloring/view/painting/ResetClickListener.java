package tallatro.coloring.view.painting;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final PainterActivity activity;

    ResetClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click saves the painting and leaves the painter activity.
     */
    @Override
    public void onClick(View v) {
        activity.saveAndExit();
    }
}
