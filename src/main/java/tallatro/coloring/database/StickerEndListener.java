package tallatro.coloring.database;

import android.sax.EndElementListener;

import java.util.ArrayList;

class StickerEndListener implements EndElementListener {
    final ContentLoader loader;
    private final ArrayList list;

    StickerEndListener(ContentLoader contentLoader, ArrayList list) {
        this.loader = contentLoader;
        this.list = list;
    }

    @Override
    public void end() {
        // Adds the sticker built by StickerStartListener.
        list.add(loader.currentSticker);
    }
}
