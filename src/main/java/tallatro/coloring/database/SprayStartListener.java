package tallatro.coloring.database;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import tallatro.coloring.dto.PencilItem;

class SprayStartListener implements StartElementListener {
    final ContentLoader loader;

    SprayStartListener(ContentLoader loader) {
        this.loader = loader;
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
