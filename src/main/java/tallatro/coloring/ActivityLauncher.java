/*
 * Static helpers that start screens from the Activity stored in ActivityHolder, so setActivity
 * must have run before any call. Each helper skips the launch when the current activity already
 * has the requested class. Gallery and store use FLAG_ACTIVITY_CLEAR_TOP, while the unlock screen
 * gets the chosen PictureInfo as a Serializable extra.
 */
package tallatro.coloring;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.gallery.GalleryActivity;
import tallatro.coloring.view.store.StoreActivity;
import tallatro.coloring.view.store.UnlockActivity;

public class ActivityLauncher {
    public static void startGallery() {
        startActivity(GalleryActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void startActivity(Class clazz, int flag) {
        Activity activity = ActivityHolder.getInstance().getActivity();
        // Exact class comparison: a subclass of clazz counts as a different screen and is
        // launched.
        if(activity.getClass() != clazz) {
            Intent intent = new Intent(activity, clazz);
            // setFlags replaces any flags on the intent rather than adding to them.
            intent.setFlags(flag);
            activity.startActivity(intent);
        }
    }

    public static void startActivityWithExtra(Class clazz, String key, Serializable value) {
        Activity activity = ActivityHolder.getInstance().getActivity();
        if(activity.getClass() != clazz) {
            Intent intent = new Intent(activity, clazz);
            // No flags are set on this path, so the default launch behaviour applies.
            intent.putExtra(key, value);
            activity.startActivity(intent);
        }
    }

    public static void openUnlock(PictureInfo item) {
        startActivityWithExtra(UnlockActivity.class, "selectedColoringItem", item);
    }

    public static void openStore() {
        startActivity(StoreActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
