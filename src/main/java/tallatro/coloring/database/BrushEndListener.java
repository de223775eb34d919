package tallatro.coloring.database;

import android.sax.EndElementListener;

import java.util.ArrayList;

class BrushEndListener implements EndElementListener {
    final ContentLoader loader;
    private final ArrayList list;

    BrushEndListener(ContentLoader contentLoader, ArrayList list) {
        this.loader = contentLoader;
        this.list = list;
    }

    @Override
    public void end() {
        // Adds the tool built by BrushStartListener.
        list.add(loader.currentTool);
    }
}
