package tallatro.coloring.database;

import android.graphics.Color;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import tallatro.coloring.dto.PictureInfo;

class BookStartListener implements StartElementListener {
    final ContentLoader loader;

    BookStartListener(ContentLoader birdsStory) {
        this.loader = birdsStory;
    }

    @Override
    public void start(Attributes attributes) {
        loader.currentBook = new PictureInfo();
        String fileName = attributes.getValue("title");
        String desc = attributes.getValue("thumb");
        String bgColor = attributes.getValue("background");
        String titleColor = attributes.getValue("titleColor");
        String subtitleColor = attributes.getValue("subtitleColor");
        String thumb = attributes.getValue("prize");
        String artist = attributes.getValue("type");
        String inApp = attributes.getValue("id");
        String url = attributes.getValue("idContent");
        String source = attributes.getValue("folder");
        String license = attributes.getValue("description");
        String categories = attributes.getValue("xmlInfoPath");
        String tags = attributes.getValue("iconIndex");
        String slug = attributes.getValue("unlockIcon");
        String preview = attributes.getValue("stickersInfo");
        // A non-blank stickersInfo is prefixed with the folder, so "b1/" and "st.xml" give
        // "b1/st.xml". A blank value is left as is, and getAllStickers then skips the book.
        if (preview != null && preview.trim().length() > 0) {
            preview = source + preview;
        }
        String region = attributes.getValue("storeIcon");
        boolean premium = Boolean.parseBoolean(attributes.getValue("enabled"));
        int height = Color.parseColor(bgColor);
        int width = Color.parseColor(titleColor);
        int rank = Color.parseColor(subtitleColor);
        loader.currentBook.setFileName(fileName);
        loader.currentBook.setThumbnail(thumb);
        loader.currentBook.setDescription(desc);
        loader.currentBook.setHeight(height);
        loader.currentBook.setWidth(width);
        loader.currentBook.setRank(rank);
        loader.currentBook.setArtist(artist);
        loader.currentBook.setCopyright(inApp);
        loader.currentBook.setUrl(url);
        loader.currentBook.setSource(source);
        loader.currentBook.setLicense(license);
        loader.currentBook.setCategory(categories);
        loader.currentBook.setTags(tags);
        loader.currentBook.setSlug(slug);
        loader.currentBook.setPremium(premium);
        // Every book starts locked.
        loader.currentBook.setLocked(true);
        loader.currentBook.setPreview(preview);
        loader.currentBook.setRegion(region);
    }
}
