package tallatro.coloring.database;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import tallatro.coloring.AppSettings;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.PencilItem;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.dto.StickerItem;

public class ContentLoader {
	/** Reads the store books, their pages and stickers, and the drawing tools from XML files. */
    private Context context;
    /**
     * SAX listeners build one record at a time in these fields. Only one parse can use a loader at
     * a time.
     */
    ColoringData currentPage;
    protected PencilItem currentTool;
    StickerItem currentSticker;
    PictureInfo currentBook;

	public ContentLoader(Context context) {
		this.context = context;
	}

    // Prefers a downloaded copy in the files directory over the bundled asset.
    private InputStream openFile(Context context, String fileName) throws IOException {
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            return new FileInputStream(file);
        } else {
            return context.getResources().getAssets().open(fileName);
        }
    }

    /**
     * Reads the bundled pencils.xml asset.
     */
    private ArrayList loadPencils(String resourceName) {
        final ArrayList list = new ArrayList();
		RootElement root = new RootElement("pencils");
		Element pencilElement = root.getChild("pencil");

		pencilElement.setStartElementListener(new PencilStartListener(ContentLoader.this));

		pencilElement.setEndElementListener(new PencilEndListener(ContentLoader.this, list));

		try {
			// If parsing fails, the list keeps the records whose end tag was reached before the
			// error.
			Xml.parse(context.getResources().getAssets().open("pencils.xml"), Xml.Encoding.UTF_8,
					root.getContentHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
        return list;
    }

    private ArrayList loadSprays(String resourceName) {
        final ArrayList list = new ArrayList();
        RootElement root = new RootElement("sprays");
        Element sprayElement = root.getChild("spray");

        sprayElement.setStartElementListener(new SprayStartListener(ContentLoader.this));

        sprayElement.setEndElementListener(new SprayEndListener(ContentLoader.this, list));

        try {
            Xml.parse(context.getResources().getAssets().open("sprays.xml"), Xml.Encoding.UTF_8,
                    root.getContentHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private ArrayList loadBrushes(String resourceName) {
        final ArrayList list = new ArrayList();
        RootElement root = new RootElement("brushes");
        Element brushElement = root.getChild("brush");

        brushElement.setStartElementListener(new BrushStartListener(ContentLoader.this));

        brushElement.setEndElementListener(new BrushEndListener(ContentLoader.this, list));

        try {
            Xml.parse(context.getResources().getAssets().open("brushes.xml"), Xml.Encoding.UTF_8,
                    root.getContentHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private ArrayList loadCrayons(String resourceName) {
        final ArrayList list = new ArrayList();
        RootElement root = new RootElement("crayons");
        Element crayonElement = root.getChild("crayon");

        crayonElement.setStartElementListener(new CrayonStartListener(ContentLoader.this));

        crayonElement.setEndElementListener(new CrayonEndListener(ContentLoader.this, list));

        try {
            Xml.parse(context.getResources().getAssets().open("crayons.xml"), Xml.Encoding.UTF_8,
                    root.getContentHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The page list file is named by the book's pagesXmlPath. A copy in the files directory wins
     * over the asset. openFileInput rejects names containing a path separator, and that exception is
     * caught, which leaves an empty list.
     */
    private ArrayList loadPages(PictureInfo book) {
        final ArrayList list = new ArrayList();
		RootElement root = new RootElement("pages");
		Element pageElement = root.getChild("page");

		pageElement.setStartElementListener(new PageStartListener(ContentLoader.this, book));

		pageElement.setEndElementListener(new PageEndListener(ContentLoader.this, list));

		// Registered after the start listener, so the text of a <name> element replaces the title
		// attribute.
		pageElement.getChild("name").setEndTextElementListener(new PageNameListener(ContentLoader.this));

		try {
            String pagesXmlPath = book.getPagesXmlPath();
            File external = new File(context.getFilesDir(), pagesXmlPath);
            InputStream inputStream;
            if (external.exists()) {
                inputStream = context.openFileInput(pagesXmlPath);
            } else {
                inputStream = context.getAssets().open(pagesXmlPath);
            }
			Xml.parse(inputStream, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
    
    private ArrayList loadBooks(String resourceName) {
        final ArrayList list = new ArrayList();
    	RootElement root = new RootElement("books");
		Element bookElement = root.getChild("book");
		bookElement.setStartElementListener(new BookStartListener(ContentLoader.this));
		bookElement.setEndElementListener(new BookEndListener(ContentLoader.this, list));
		
		try {
			// Book entries are always read from the bundled store_chinese.xml asset.
			Xml.parse(context.getResources().getAssets().open("store_chinese.xml"), Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
    }

    private ArrayList loadStickers(PictureInfo book, String stickerXml) {
        final ArrayList list = new ArrayList();
		RootElement root = new RootElement("stickers");
		Element stickerElement = root.getChild("sticker");
		// Created once per sticker file and shared by every sticker start event in it.
		final AppSettings helper = new AppSettings(context);
		stickerElement.setStartElementListener(new StickerStartListener(ContentLoader.this,
				book, helper));

		stickerElement.setEndElementListener(new StickerEndListener(ContentLoader.this, list));

		try {
			// openFile prefers a downloaded copy over the asset.
			Xml.parse(openFile(context, stickerXml), Xml.Encoding.UTF_8,
					root.getContentHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public ArrayList<PictureInfo> getStoreBooks() {
		return loadBooks("store_chinese.xml");
	}

    public ArrayList getPages(PictureInfo book) {
        return loadPages(book);
    }

    public ArrayList getPencils() {
        return loadPencils("pencils.xml");
    }

    public ArrayList getBrushes() {
        return loadBrushes("brushes.xml");
    }

    public ArrayList getCrayons() {
        return loadCrayons("crayons.xml");
    }
	
    public ArrayList getSprays() {
        return loadSprays("sprays.xml");
    }
    
	public ArrayList getStickers(PictureInfo book) {
		// The preview holds the sticker file path, which BookStartListener builds as folder plus
		// stickersInfo.
		return loadStickers(book, book.getStickersXmlPath());
	}

	/**
	 * Parses the books file again on every call. Books with a null or empty preview add no
	 * stickers.
	 */
	public ArrayList getAllStickers() {
		ArrayList<StickerItem> result = new ArrayList<StickerItem>();
		for (PictureInfo book : getStoreBooks()) {
			String sourcePath = book.getStickersXmlPath();
			if (sourcePath != null && sourcePath.length() > 0) {
				result.addAll(loadStickers(book, sourcePath));
			}
		}
		return result;
	}
}
