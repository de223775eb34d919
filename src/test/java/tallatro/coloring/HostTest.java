/*
 * Base for the app's Robolectric tests. Subclasses open screens with start and act through click,
 * clickItem, stroke and tapHomeStrip. Each of these ends by idling the main looper, so posted work
 * has run before any assertion. nextStarted reads which intent a screen launched. own and
 * activeNetwork set up preconditions, and hostDownloadService must run before a screen binds the
 * download service. After every test, closeDatabase resets the process-wide helper.
 */
package tallatro.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import tallatro.coloring.database.DatabaseHelper;
import tallatro.coloring.dto.OptionItem;
import tallatro.coloring.view.index.IndexActivity;
import tallatro.coloring.view.store.DownloadService;

/**
 * What the tests share: the app as Robolectric hosts it, and a user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    /**
     * JUnit creates a new instance for each test method, so this field is read once per test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    /** The helper is process-wide, while each test gets a new database file. */
    @After
    public void closeDatabase() {
        DatabaseHelper.closeInstance();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Drives the screen as a real launch does, with setup followed by window focus, then idles
        // so work queued during start-up has run.
        T activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
        idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        // Builds an explicit intent to that class with no extras, for screens that need none.
        return start(screen, new Intent(app, screen));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes and returns the oldest intent the activity has started and not yet handed out. A
        // second call gives the next one, and null comes back once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Marks each code as owned by setting its AppSettings flag to true. Repeated codes set the
     * same flag again and do no harm.
     */
    protected void own(String... items) {
        AppSettings settings = new AppSettings(app);
        for (String item : items) {
            settings.setFlag(item, true);
        }
    }

    /** Taps the home strip's item of that order code and returns the intent it starts. */
    protected Intent tapHomeStrip(int order) {
        // Starts a fresh home screen on every call, so the intent read afterwards comes from this
        // tap.
        IndexActivity home = start(IndexActivity.class);
        AdapterView<?> strip = (AdapterView<?>) home.findViewById(R.id.hlvOptions);
        // Every item with that order code is clicked. nextStarted then returns the oldest intent
        // still queued, so with no matching item the result is null, unless home itself started a
        // screen while opening.
        for (int i = 0; i < strip.getCount(); i++) {
            if (((OptionItem) strip.getItemAtPosition(i)).getOrder() == order) {
                clickItem(strip, i);
            }
        }
        return nextStarted(home);
    }

    protected void activeNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected, available network of the given type, for example
        // ConnectivityManager.TYPE_WIFI, as the active one, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The host's part of bindService: hands the connection the download service's binder. */
    protected void hostDownloadService() {
        // create runs only onCreate. Afterwards, any bindService for this intent is answered with
        // the binder returned by onBind.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.onBind(null));
    }

    protected static void click(View view) {
        // performClick runs the view's click listener directly, without any touch events.
        view.performClick();
        idle();
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        // The adapter builds a fresh item view for the click, and the position doubles as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** A finger drawn from one point to another; a sticker stamps where it goes down. */
    protected static void stroke(View view, float x1, float y1, float x2, float y2) {
        // All events share one timestamp. The finger goes down at (x1, y1), then ten moves each
        // cover a further tenth of the way: from x 50 to 250, the moves land at 70, 90, and so on
        // up to 250. It lifts at (x2, y2). When the two points are equal, every event hits the
        // same spot.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    /** What the view shows. */
    protected static Bitmap screen(View view) {
        // The size comes from the view's laid-out width and height, so the view must be laid out
        // first; a zero size makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Runs the main looper until background work has made the condition true, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that is already true returns at once without
        // idling. On timeout the method returns quietly and leaves the caller's assertion to fail.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Parks for 20 ms between checks, giving background threads time to post their results
            // to the looper.
            LockSupport.parkNanos(20000000);
            idle();
        }
    }
}
