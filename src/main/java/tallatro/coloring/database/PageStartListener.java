package tallatro.coloring.database;

import android.graphics.Color;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.PictureInfo;

class PageStartListener implements StartElementListener {
    final ContentLoader loader;
    private final PictureInfo book;

    PageStartListener(ContentLoader contentLoader, PictureInfo book) {
        this.loader = contentLoader;
        this.book = book;
    }

    @Override
    public void start(Attributes attributes) {
        loader.currentPage = new ColoringData();
        String source = book.getSource();
        String imageFile = source + attributes.getValue("image");
        String title = attributes.getValue("title");
        String sound = source + attributes.getValue("audio");
        String thumb = source + attributes.getValue("thumb");
        boolean free = Boolean.parseBoolean(attributes.getValue("free"));
        String code = attributes.getValue("order");
        String extra = attributes.getValue("scaleType");
        loader.currentPage.setName(title);
        loader.currentPage.setImageFile(imageFile);
        loader.currentPage.setBackgroundColor(Color.WHITE);
        loader.currentPage.setAudioFile(sound);
        loader.currentPage.setThumbnail(thumb);
        loader.currentPage.setMeta(book);
        loader.currentPage.setFinished(free);
        loader.currentPage.setAlignment(code);
        loader.currentPage.setScaleType(extra);
    }
}
