/*
 * Checks the splash chain. SplashScreen shows the version text and, either on a tap or by itself,
 * hands on to SplashScreenCSS, whose tap leads to IndexActivity. Each step only inspects the
 * started intent; the next screen is then built fresh with start.
 */
package tallatro.coloring;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import org.junit.Test;

import tallatro.coloring.view.index.IndexActivity;
import tallatro.coloring.view.splash.SplashScreen;
import tallatro.coloring.view.splash.SplashScreenCSS;

public class LaunchTest extends HostTest {

    @Test
    public void splashShowsVersionAndTapsLeadHome() {
        // Opens the splash with the package's launch intent, just as the launcher would.
        SplashScreen splash = start(SplashScreen.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals("version 1.0", ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString());

        click(splash.findViewById(R.id.ivSplash));
        assertEquals(SplashScreenCSS.class.getName(), nextStarted(splash).getComponent().getClassName());

        SplashScreenCSS css = start(SplashScreenCSS.class);
        click(css.findViewById(R.id.ivSplash));
        assertEquals(IndexActivity.class.getName(), nextStarted(css).getComponent().getClassName());
    }

    @Test
    public void splashGoesOnByItselfWithoutATap() {
        SplashScreen splash = start(SplashScreen.class);
        // The splash goes on by itself only after a while, so the test polls for up to 10 s until
        // it is finishing, then checks where it went.
        waitFor(() -> splash.isFinishing());
        assertEquals(SplashScreenCSS.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
