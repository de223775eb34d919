/*
 * When the sliding drawer opens, sets the activity's handle button to the btn_tool_bar_down
 * drawable; popups are left as they are.
 */
package tallatro.coloring.view.painting;

import android.widget.SlidingDrawer;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

class DrawerOpenedListener implements SlidingDrawer.OnDrawerOpenListener {

    final PainterActivity activity;

    DrawerOpenedListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
        activity.handleButton.setImageResource(R.drawable.btn_tool_bar_down);
    }
}
