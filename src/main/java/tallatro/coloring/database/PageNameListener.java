package tallatro.coloring.database;

import android.sax.EndTextElementListener;

class PageNameListener implements EndTextElementListener {
    final ContentLoader loader;

    PageNameListener(ContentLoader contentLoader) {
        this.loader = contentLoader;
    }

    @Override
    public void end(String body) {
        // Replaces the title taken from the attribute with the element text.
        loader.currentPage.setName(body);
    }
}
