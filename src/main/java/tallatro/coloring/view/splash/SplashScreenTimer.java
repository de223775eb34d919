/*
 * Background thread started from SplashScreen.onStart that sleeps 6000 ms and then calls
 * openNextScreen; an interruption during the sleep skips the navigation and only prints the trace.
 */
package tallatro.coloring.view.splash;

/**
 * if the user don't touch the screen, wait 6 seconds and continue to the next screen.
 */
class SplashScreenTimer extends Thread {
	final SplashScreen splashScreen;

	SplashScreenTimer(SplashScreen screen) {
		super();
		splashScreen = screen;
	}

	@Override
    public void run() {
		try {
			sleep(6000);
			splashScreen.openNextScreen();
		} catch (InterruptedException e) {
			e.printStackTrace(); 
		}
    }
}
