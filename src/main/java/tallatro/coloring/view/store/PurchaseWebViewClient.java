/*
 * Checks each page the purchase web view starts to load. A URL outside the allowed domains ends
 * the activity at once. Otherwise the URL's last path segment decides what happens: the download
 * page finishes with RESULT_OK, the error page with RESULT_CANCELED, and any other page keeps
 * loading.
 */
package tallatro.coloring.view.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the payment to the payserver's pages and ends the activity on its
 * download page (paid) or its error page.
 */
class PurchaseWebViewClient extends WebViewClient {

	final PurchaseWebViewActivity activity;

	PurchaseWebViewClient(final PurchaseWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// This check runs before the page-name comparison, so an allowed page name on another
		// domain never counts as a result.
		if (!activity.isAllowedDomain(url)) {
			activity.finishWithInvalidUrl();
			return;
		}
		// Only the last segment is compared, so a path ending in downloadPageName + ".jsp" matches
		// whatever folders come before it. The query string is not part of the segment.
		String page = Uri.parse(url).getLastPathSegment();
		if ((PurchaseWebViewActivity.downloadPageName + ".jsp").equals(page)) {
			// The static resultHandled flag is set for both outcomes, before setResult and finish
			// run.
			PurchaseWebViewActivity.resultHandled = true;
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if ((PurchaseWebViewActivity.errorPageName + ".jsp").equals(page)) {
			PurchaseWebViewActivity.resultHandled = true;
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}
	}
}
