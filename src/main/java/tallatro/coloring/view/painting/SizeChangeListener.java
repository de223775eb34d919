/*
 * Applies each new stroke size to the painter view as both sticker width and stroke width, and to
 * the size preview's stroke width.
 */
package tallatro.coloring.view.painting;

import tallatro.coloring.StrokeSizeListener;

class SizeChangeListener implements StrokeSizeListener {

    final PainterActivity activity;

    SizeChangeListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int value) {
        activity.painterView.setStickerWidth(value);
        activity.painterView.setStrokeWidth(value);
        activity.sizePreview.setStrokeWidth(value);
    }
}
