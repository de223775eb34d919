package tallatro.coloring.view.painting;

import android.view.View;

class ToolClickListener implements View.OnClickListener {

    final PainterActivity activity;

    ToolClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click shows the eraser choices in the painter activity.
     */
    @Override
    public void onClick(View v) {
        activity.showErasers();
    }
}
