/*
 * When the sliding drawer closes, sets the handle button to the btn_tool_bar_up drawable and asks
 * the activity to hide its popups.
 */
package tallatro.coloring.view.painting;

import android.widget.SlidingDrawer;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

class DrawerClosedListener implements SlidingDrawer.OnDrawerCloseListener {

    final PainterActivity activity;

    DrawerClosedListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
        activity.handleButton.setImageResource(R.drawable.btn_tool_bar_up);
        activity.hidePopups();
    }
}
