package tallatro.coloring.database;

import android.sax.EndElementListener;

import java.util.ArrayList;

class SprayEndListener implements EndElementListener {
    final ContentLoader loader;
    private final ArrayList list;

    SprayEndListener(ContentLoader contentLoader, ArrayList list) {
        this.loader = contentLoader;
        this.list = list;
    }

    @Override
    public void end() {
        // Adds the tool built by SprayStartListener.
        list.add(loader.currentTool);
    }
}
