/*
 * Walks the app's launch chain under Robolectric with native graphics, after calling
 * StandInServer.start. Starting from the package's launch intent, it builds each activity and
 * drains the main looper. It then saves a full-window PNG named after the activity class and taps
 * the window's centre. It follows the next started intent only if the tapped activity is
 * finishing. The walk stops when there is no next intent, or after ten screens.
 */
package tallatro.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The host's part only: starts the stand-in servers and the manifest's launcher activity, and
 * follows the screens it opens, tapping each one in its middle as a user would, up to the first
 * that stays open (home), printing each screen's name and writing a PNG of it to target/screens/.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Application application = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // then the loop body never runs.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // The cap of ten stops a chain of screens that keep handing on to each other from running
        // forever.
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, post-create, resume and visible.
            // windowFocusChanged(true) then gives its window focus, as a device would.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
            // Idling runs work posted during start-up, such as layout and queued handler messages,
            // before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(screen.getSimpleName());
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. A zero width or height here would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // try-with-resources closes the file even if compress fails. For PNG, which is
            // lossless, the quality value 100 is ignored.
            try (FileOutputStream out = new FileOutputStream(new File(screens, screen.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            tap(root);
            // A splash screen closes itself when it hands on; the first screen that stays is home.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
    }

    /**
     * Sends a down event and, 50 ms later, an up event at the view's centre, for example (240,
     * 400) on a 480×800 window. It then idles, so the click and any activity start it posts have
     * run before the caller checks isFinishing.
     */
    private static void tap(View root) {
        long now = SystemClock.uptimeMillis();
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
