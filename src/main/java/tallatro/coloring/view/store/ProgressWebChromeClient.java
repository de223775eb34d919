/*
 * WebChromeClient that forwards page-load progress to the activity reached through
 * PurchaseWebViewActivity's activity field.
 */
package tallatro.coloring.view.store;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

		final PurchaseWebViewActivity activity;
		
		ProgressWebChromeClient(final PurchaseWebViewActivity activity) {
			super();
			this.activity=activity;
		}
		
	    @Override
	    public void onProgressChanged(WebView view, int progress) {
	    	// WebView reports progress as 0 to 100, and Activity.setProgress takes 0 to 10000, so
	    	// 45 becomes 4500.
	    	activity.activity.setProgress(progress * 100);
	    }
	}
