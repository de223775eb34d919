/*
 * Relays every touch on the watched view to the activity's pencil list and returns true, so the
 * event counts as consumed here.
 */
package tallatro.coloring.view.painting;

import android.view.MotionEvent;
import android.view.View;

class DispatchTouchListener implements View.OnTouchListener {

    final PainterActivity activity;

    DispatchTouchListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.pencilList.dispatchTouchEvent(motionEvent);
        return true;
    }
}
