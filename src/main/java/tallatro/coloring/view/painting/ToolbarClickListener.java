package tallatro.coloring.view.painting;

import android.view.View;

/**
 * Click handler that switches the painter activity to the spray tool.
 */
class ToolbarClickListener implements View.OnClickListener {

    final PainterActivity activity;

    ToolbarClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectSpray();
    }
}
