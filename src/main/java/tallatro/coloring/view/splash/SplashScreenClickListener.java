/*
 * Click handler that forwards any tap on the first splash image to SplashScreen.openNextScreen,
 * which ignores calls after the first one.
 */
package tallatro.coloring.view.splash;

import android.view.View;

/**
 * Continue to the next screen if the user touches the splash screen
 */
class SplashScreenClickListener implements View.OnClickListener {
	
	final SplashScreen splashScreen;

	SplashScreenClickListener(SplashScreen screen) {
		super();
		splashScreen = screen;
	}

	@Override
	public void onClick(View arg0) {
		splashScreen.openNextScreen();
	}

}
