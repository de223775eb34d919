/*
 * Keeps the activity's zoomMode flag and the zoom button icon in step with each zoom level
 * reported.
 */
package tallatro.coloring.view.painting;

import android.graphics.drawable.Drawable;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

class ZoomIconListener implements ZoomListener {

    final PainterActivity activity;

    ZoomIconListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomChanged(float newZoom) {

        Drawable icon = null;

        // A zoom of 1 or less means not zoomed: the flag clears and the zoom-in icon shows; 1.5
        // sets the flag and shows zoom-out. NaN matches neither branch, so nothing changes.
        if (newZoom <= 1f) {

            activity.zoomMode = false;
            icon = activity.getResources().getDrawable(R.drawable.tools_zoom_in);
        } else if (newZoom > 1f) {

            activity.zoomMode = true;
            icon = activity.getResources().getDrawable(R.drawable.tools_zoom_out);
        }
        if (icon != null)
            activity.zoomButton.setImageDrawable(icon);
    }
}
