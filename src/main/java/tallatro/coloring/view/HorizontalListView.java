package tallatro.coloring.view;

import android.content.Context;
import android.util.AttributeSet;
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
}
