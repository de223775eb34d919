/*
 * Turns Gallery into a list-like horizontal strip. The constructor removes the gallery spacing and
 * fading, and onSingleTapUp clicks the tapped child straight away instead of centring it first.
 */
package tallatro.coloring.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Horizontal strip of adapter items; a tap on an item reaches the OnItemClickListener.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items sit side by side at full opacity, as in a list, not overlapped and faded as the
        // Gallery style has them.
        setSpacing(0);
        setUnselectedAlpha(1f);
    }

    /**
     * Clicks the tapped item where it is. Gallery would first scroll it to the centre, and that
     * animation never ends while the clock stands still (as under Robolectric).
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int position = pointToPosition((int) e.getX(), (int) e.getY());
        // A tap that misses every item finds no position and is left unhandled.
        if (position == INVALID_POSITION) {
            return false;
        }
        // pointToPosition gives an adapter position, so the child index is that position minus the
        // first visible one. Example: position 7 with first visible 5 is child 2.
        return performItemClick(getChildAt(position - getFirstVisiblePosition()), position,
                getAdapter().getItemId(position));
    }
}
