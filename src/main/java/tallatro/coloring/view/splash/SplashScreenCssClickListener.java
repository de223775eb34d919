/*
 * Click handler that forwards taps on the second splash image to SplashScreenCSS.openIndex, which
 * ignores calls after the first navigation.
 */
package tallatro.coloring.view.splash;

import android.view.View;

/**
 * Continue to the next screen if the user touches the splash screen
 */
class SplashScreenCssClickListener implements View.OnClickListener {

	final SplashScreenCSS cssSplashScreen;

	SplashScreenCssClickListener(SplashScreenCSS css) {
		super();
		cssSplashScreen = css;
	}

	@Override
	public void onClick(View arg0) {
		cssSplashScreen.openIndex();
	}
}
