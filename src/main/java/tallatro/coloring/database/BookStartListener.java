package tallatro.coloring.database;

import android.graphics.Color;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import tallatro.coloring.dto.PictureInfo;

class BookStartListener implements StartElementListener {
    final ContentLoader loader;

    BookStartListener(ContentLoader contentLoader) {
        this.loader = contentLoader;
    }

    @Override
    public void start(Attributes attributes) {
        loader.currentBook = new PictureInfo();
        String fileName = attributes.getValue("title");
        String thumbPath = attributes.getValue("thumb");
        String bgColor = attributes.getValue("background");
        String titleColor = attributes.getValue("titleColor");
        String subtitleColor = attributes.getValue("subtitleColor");
        String price = attributes.getValue("prize");
        String itemType = attributes.getValue("type");
        String inApp = attributes.getValue("id");
        String url = attributes.getValue("idContent");
        String source = attributes.getValue("folder");
        String description = attributes.getValue("description");
        String pagesXmlPath = attributes.getValue("xmlInfoPath");
        String indexIcon = attributes.getValue("iconIndex");
        String unlockIcon = attributes.getValue("unlockIcon");
        String stickersXmlPath = attributes.getValue("stickersInfo");
        // A non-blank stickersInfo is prefixed with the folder, so "b1/" and "st.xml" give
        // "b1/st.xml". A blank value is left as is, and getAllStickers then skips the book.
        if (stickersXmlPath != null && stickersXmlPath.trim().length() > 0) {
            stickersXmlPath = source + stickersXmlPath;
        }
        String storeIcon = attributes.getValue("storeIcon");
        boolean premium = Boolean.parseBoolean(attributes.getValue("enabled"));
        int backgroundColor = Color.parseColor(bgColor);
        int titleTextColor = Color.parseColor(titleColor);
        int subtitleTextColor = Color.parseColor(subtitleColor);
        loader.currentBook.setFileName(fileName);
        loader.currentBook.setThumbnail(price);
        loader.currentBook.setThumbPath(thumbPath);
        loader.currentBook.setBackgroundColor(backgroundColor);
        loader.currentBook.setTitleColor(titleTextColor);
        loader.currentBook.setSubtitleColor(subtitleTextColor);
        loader.currentBook.setItemType(itemType);
        loader.currentBook.setCopyright(inApp);
        loader.currentBook.setUrl(url);
        loader.currentBook.setSource(source);
        loader.currentBook.setDescription(description);
        loader.currentBook.setPagesXmlPath(pagesXmlPath);
        loader.currentBook.setIndexIcon(indexIcon);
        loader.currentBook.setUnlockIcon(unlockIcon);
        loader.currentBook.setPremium(premium);
        // Every book starts locked.
        loader.currentBook.setLocked(true);
        loader.currentBook.setStickersXmlPath(stickersXmlPath);
        loader.currentBook.setStoreIcon(storeIcon);
    }
}
