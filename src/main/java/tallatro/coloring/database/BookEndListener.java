package tallatro.coloring.database;

import android.sax.EndElementListener;

import java.util.ArrayList;

class BookEndListener implements EndElementListener {
    final ContentLoader loader;
    private final ArrayList list;

    BookEndListener(ContentLoader contentLoader, ArrayList list) {
        this.loader = contentLoader;
        this.list = list;
    }

    @Override
    public void end() {
        // Adds the book that BookStartListener built for this element.
        list.add(loader.currentBook);
    }
}
