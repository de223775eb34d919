/*
 * Any click on the watched view hides the activity's zoom hint view with GONE, so it no longer
 * takes layout space.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    final PainterActivity activity;

    HideViewClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.zoomHintView.setVisibility(View.GONE);
    }
}
