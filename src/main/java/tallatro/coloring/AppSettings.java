package tallatro.coloring;

import android.content.Context;
import android.content.SharedPreferences;

import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.dto.PictureInfo;

public class AppSettings {
    /**
     * As a regular expression, "[|]" matches one literal pipe, whereas a bare "|" would mean
     * alternation.
     */
    public static String separator = "[|]";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("Coloring", Context.MODE_PRIVATE);
        this.context = context;

        editor = prefs.edit();
    }

    /**
     * Builds a fresh ContentLoader on each call, and setFlag commits once per book, so ten books
     * mean ten synchronous writes.
     */
    private void restoreDownloadState() {
        ContentLoader contentLoader = new ContentLoader(context);

        for (PictureInfo item : contentLoader.getStoreBooks()) {
            setFlag(item.getCopyright(), true);
        }
    }

    public void setLastStrokeWidth(float width) {
        editor.putFloat("last_stroke_width", width);
        editor.commit();
    }

    public void setLastPencil(int value) {
        editor.putInt("last_selected_pencil", value);
        editor.commit();
    }

    public void setFlag(String name, boolean value) {
        editor.putBoolean(name, value);
        editor.commit();
    }

    public void setShowZoomHint(boolean value) {
        editor.putBoolean("show_zoom_hint", value);
        editor.commit();
    }

    public boolean isVoiceEnabled() {
        return prefs.getBoolean("settings_voice", true);
    }

    public boolean getFlag(String name) {
        return prefs.getBoolean(name, false);
    }

    /**
     * The key is the "downloaded" prefix plus the item, e.g. "cats" becomes "downloadedcats";
     * isDownloaded reads the same key.
     */
    public void setDownloaded(String item, boolean value) {
        editor.putBoolean("downloaded" + item, value);
        editor.commit();
    }

    public boolean isAutosaveEnabled() {
        return prefs.getBoolean("settings_autosave", true);
    }

    public boolean isDownloaded(String item) {
        return prefs.getBoolean("downloaded" + item, false);
    }

    public boolean hasToolsPack() {
        return prefs.getBoolean("toolspack", false);
    }

    public void loadDownloads() {
        restoreDownloadState();
    }

    public int getLastPencil() {
        return prefs.getInt("last_selected_pencil", 2);
    }

    /**
     * Stored as a float but returned truncated, so a stored 40.7 comes back as 40.
     */
    public int getLastStrokeWidth() {
        return (int)prefs.getFloat("last_stroke_width", 40f);
    }

    public boolean shouldShowZoomHint() {
        return prefs.getBoolean("show_zoom_hint", true);
    }
}
