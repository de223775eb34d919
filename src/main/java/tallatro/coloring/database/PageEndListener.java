package tallatro.coloring.database;

import android.sax.EndElementListener;

import java.util.ArrayList;

class PageEndListener implements EndElementListener {
    final ContentLoader loader;
    private final ArrayList list;

    PageEndListener(ContentLoader contentLoader, ArrayList list) {
        this.loader = contentLoader;
        this.list = list;
    }

    @Override
    public void end() {
        // Adds the page built by PageStartListener, including any name set since.
        list.add(loader.currentPage);
    }
}
