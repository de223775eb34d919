package tallatro.coloring.view.painting;

import android.view.View;
import android.widget.AdapterView;

import tallatro.coloring.dto.StickerItem;

class StickerItemClickListener implements AdapterView.OnItemClickListener {

    final PainterActivity activity;

    StickerItemClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerItem item = (StickerItem) parent.getItemAtPosition(position);
        // A visible sticker is selected and followed by playSelectSound. A hidden one starts
        // unlocking the coloring book pack instead.
        if (item.isVisible()) {
            activity.selectSticker(position);
            activity.playSelectSound();
        } else {
            activity.unlockPack(activity.coloringBook);
        }
    }
}
