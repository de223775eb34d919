package tallatro.coloring.database;

import android.sax.EndElementListener;

import java.util.ArrayList;

class CrayonEndListener implements EndElementListener {
    final ContentLoader loader;
    private final ArrayList list;

    CrayonEndListener(ContentLoader contentLoader, ArrayList list) {
        this.loader = contentLoader;
        this.list = list;
    }

    @Override
    public void end() {
        // Adds the tool created by the matching start listener.
        list.add(loader.currentTool);
    }
}
