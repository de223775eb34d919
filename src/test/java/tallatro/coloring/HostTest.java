package tallatro.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tallatro.coloring.database.DatabaseHelper;

/**
 * What the tests share: the app as Robolectric hosts it, and a user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** The helper is process-wide, while each test gets a new database file. */
    @After
    public void closeDatabase() {
        DatabaseHelper.closeInstance();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
        idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected void own(String... items) {
        AppSettings settings = new AppSettings(app);
        for (String item : items) {
            settings.setFlag(item, true);
        }
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Runs the main looper until background work has made the condition true, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            LockSupport.parkNanos(20000000);
            idle();
        }
    }
}
