/*
 * Second splash screen that reuses the splash layout with a different image and leads to
 * IndexActivity after a tap or after six seconds from SplashScreenCssTimer. openIndex is
 * synchronized and checks navigated, so the tap listener and the timer thread can both call it,
 * but only the first call starts IndexActivity.
 */
package tallatro.coloring.view.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import tallatro.coloring.AppSettings;
import tallatro.coloring.BaseActivity;
import tallatro.coloring.view.index.IndexActivity;

public class SplashScreenCSS extends BaseActivity {
	
	private boolean navigated;

	final synchronized void openIndex(){
		if(!navigated){
			Intent intent = new Intent(getApplicationContext(), IndexActivity.class);
			startActivity(intent);
			finish();
			navigated = true;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        
        settings = new AppSettings(this.getApplicationContext());
		
		ImageView ivSplash = (ImageView)findViewById(R.id.ivSplash);
		// Same layout as SplashScreen; only the image is swapped before the listener is attached.
		ivSplash.setImageResource(R.drawable.splashscreen_css);
		ivSplash.setOnClickListener(new SplashScreenCssClickListener(this));
    }

	/**
	 * Start the timer to continue to the next screen
	 */
	@Override
	protected void onStart() {
		super.onStart();
		new SplashScreenCssTimer(this).start();
	}
	
	@Override
	protected void onStop(){
		View root = (View) findViewById(R.id.rlRoot);
		this.releaseViews(root);
		super.onStop();
	}
    
}
