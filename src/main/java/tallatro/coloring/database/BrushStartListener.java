package tallatro.coloring.database;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import tallatro.coloring.dto.PencilItem;

class BrushStartListener implements StartElementListener {
    final ContentLoader loader;

    BrushStartListener(ContentLoader contentLoader) {
        this.loader = contentLoader;
    }

    @Override
    public void start(Attributes attributes) {
        // The "enabled" attribute is parsed case-insensitively, and a missing value gives false.
        String imagePath = attributes.getValue("imagePath");
        boolean premium = Boolean.parseBoolean(attributes.getValue("enabled"));
        String color = attributes.getValue("color");
        loader.currentTool = new PencilItem(imagePath, color, premium);
    }
}
