/*
 * Hides the activity's popups on any touch and returns false, so the touched view still handles
 * the event itself.
 */
package tallatro.coloring.view.painting;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {

    final PainterActivity activity;

    TouchHideListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hidePopups();
        return false;
    }
}
