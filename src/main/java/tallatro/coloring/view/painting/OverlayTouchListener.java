/*
 * Touches on the overlay ask the activity to hide its options; the returned boolean decides
 * whether the touch is consumed.
 */
package tallatro.coloring.view.painting;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

    final PainterActivity activity;

    OverlayTouchListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.hideOptions();
    }
}
