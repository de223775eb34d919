/*
 * Forwards each opacity change to the painter view and the size preview, and reapplies the
 * activity's current stroke type to the painter view.
 */
package tallatro.coloring.view.painting;

import tallatro.coloring.OpacityListener;

class AlphaChangeListener implements OpacityListener {

    final PainterActivity activity;

    AlphaChangeListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpacityChanged(int value) {
        activity.painterView.setStrokeAlpha(value);
        activity.painterView.setMode(activity.strokeType);
        activity.sizePreview.setStrokeAlpha(value);
    }
}
