package tallatro.coloring.database;

import android.sax.EndElementListener;

import java.util.ArrayList;

class PencilEndListener implements EndElementListener {
    final ContentLoader loader;
    private final ArrayList list;

    PencilEndListener(ContentLoader contentLoader, ArrayList list) {
        this.loader = contentLoader;
        this.list = list;
    }

    @Override
    public void end() {
        // Adds the tool built by PencilStartListener.
        list.add(loader.currentTool);
    }
}
