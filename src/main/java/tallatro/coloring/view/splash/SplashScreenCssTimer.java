/*
 * Background thread that sleeps 6000 ms and then calls openIndex; if it is interrupted during the
 * wait, it only prints the trace.
 */
package tallatro.coloring.view.splash;

class SplashScreenCssTimer extends Thread {
	final SplashScreenCSS cssSplashScreen;

	SplashScreenCssTimer(SplashScreenCSS css) {
		super();
		cssSplashScreen = css;
	}

	@Override
    public void run() {
		try {
			sleep(6000);
			cssSplashScreen.openIndex();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
}
