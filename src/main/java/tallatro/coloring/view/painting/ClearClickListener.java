package tallatro.coloring.view.painting;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final PainterActivity activity;

    ClearClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click switches the painter activity to the brush tool.
     */
    @Override
    public void onClick(View v) {
        activity.selectBrush();
    }
}
