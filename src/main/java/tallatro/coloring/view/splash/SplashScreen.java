/*
 * Opening splash screen that shows the app version and then moves on to SplashScreenCSS. It moves
 * on when the splash image is tapped or when SplashScreenTimer fires six seconds after onStart.
 * Both paths call openNextScreen, which is synchronized and checks navigated, so only the first
 * caller starts the next activity and finishes this one.
 */
package tallatro.coloring.view.splash;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import tallatro.coloring.AppSettings;
import tallatro.coloring.BaseActivity;

import woa.ec.hook.ActivityHook;

public class SplashScreen extends BaseActivity {
	
	private boolean navigated;
	
	private void showVersion(){
		String appVersionName = "";
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionName = pInfo.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			Log.v("Version Name not found", e.getMessage());
		}
		
		// If the package lookup fails, the name stays empty, so the version label keeps its layout
		// text and the font is not loaded.
		if(appVersionName.trim().length() > 0){
			TextView tvAppVersion = (TextView)findViewById(R.id.tvAppVersion);
			tvAppVersion.setText(this.getResources().getString(R.string.version) + " " + appVersionName);
			Typeface font = Typeface.createFromAsset( getAssets(), "simyou.ttf" ); 
			tvAppVersion.setTypeface( font );
		}
		
	}
	
	final synchronized void openNextScreen(){
		if(!navigated){
			Intent intent = new Intent(this.getApplicationContext(), SplashScreenCSS.class);
			startActivity(intent);
			finish();
			// The flag is set inside the synchronized block, so a second caller waiting on the
			// lock, such as the timer thread after a tap, sees it and does nothing.
			navigated = true;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		ActivityHook.attach(this, this);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        
        showVersion();

		settings = new AppSettings(this.getApplicationContext());
		
		ImageView ivSplash = (ImageView)findViewById(R.id.ivSplash);
		ivSplash.setOnClickListener(new SplashScreenClickListener(this));
    }
	
	/**
	 * Start the timer to continue to the next screen
	 */
	@Override
	protected void onStart(){
		super.onStart();	
		new SplashScreenTimer(this).start();
	}
	
	@Override
	protected void onStop(){
		// Views under the root layout are released each time the screen stops, even if it is shown
		// again later.
		View root = (View) findViewById(R.id.rlRoot);
		this.releaseViews(root);
		super.onStop();
	}
    
}
