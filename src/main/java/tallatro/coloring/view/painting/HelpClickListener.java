package tallatro.coloring.view.painting;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final PainterActivity activity;

    HelpClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    /**
     * Click switches the painter activity to the crayon tool.
     */
    @Override
    public void onClick(View v) {
        activity.selectCrayon();
    }
}
