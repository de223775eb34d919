package tallatro.coloring.database;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import tallatro.coloring.AppSettings;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.dto.StickerItem;

class StickerStartListener implements StartElementListener {
    final ContentLoader loader;
    private final PictureInfo book;
    private final AppSettings helper;

    StickerStartListener(ContentLoader contentLoader, PictureInfo book, AppSettings helper) {
        this.loader = contentLoader;
        this.book = book;
        this.helper = helper;
    }

    @Override
    public void start(Attributes attributes) {
        loader.currentSticker = new StickerItem();
        String source = "";
        if (book != null && book.getSource() != null) {
            source = book.getSource();
        }
        String fileName = source + attributes.getValue("image");
        boolean freeValue = Boolean.parseBoolean(attributes.getValue("free"));
        boolean enabled = Boolean.parseBoolean(attributes.getValue("displayIfLocked"));
        freeValue = freeValue || (book != null && helper.getFlag(book.getCopyright()));
        loader.currentSticker.setImagePath(fileName);
        loader.currentSticker.setVisible(freeValue);
        loader.currentSticker.setEnabled(enabled);
    }
}
