/*
 * Hosts the payment page in a WebView with JavaScript enabled and offers helpers for checking
 * where it navigates. onCreate attaches a WebActivityHolder as the HTMLOUT JavaScript interface
 * along with progress and navigation clients. It then loads a URL built by NetUtils from the
 * payment server address and the status key of PurchaseStatusClient. isAllowedDomain reduces a
 * URL's host to a base domain and accepts it only when its first label equals expectedDomain.
 */
package tallatro.coloring.view.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.google.common.net.InternetDomainName;

import java.net.URL;
import java.util.Locale;

import tallatro.coloring.BaseActivity;
import tallatro.coloring.NetUtils;

@SuppressLint("SetJavaScriptEnabled")
public class PurchaseWebViewActivity extends BaseActivity {

	/**
	 * Static, so one value is shared by every instance and outlives the activity;
	 * finishWithInvalidUrl resets it to false.
	 */
	public static boolean resultHandled = false;
	private WebView webView;

    private static String expectedDomain = "payserver";
    static String errorPageName = "infoError";
    static String downloadPageName = "infodescarga";

    public static String getHost(String link) {
        if(link == null || link.length() == 0)
            return "";

        int doubleslash = link.indexOf("//");
        if(doubleslash == -1)
            doubleslash = 0;
        else
            doubleslash += 2;

        int end = link.indexOf('/', doubleslash);
        end = end >= 0 ? end : link.length();

        return link.substring(doubleslash, end);
    }

    /**
     * Keeps the last two dot-separated labels. The loop moves startIndex past each dot until
     * nextIndex reaches the last dot, so "pay.payserver.example" gives "payserver.example"; a host
     * with one dot or none is returned unchanged.
     */
    public static String getBaseDomain(String url)
    {
        String base = getHost(url);

        int startIndex = 0;
        int nextIndex = base.indexOf('.');
        int lastIndex = base.lastIndexOf('.');
        while (nextIndex < lastIndex) {
            startIndex = nextIndex + 1;
            nextIndex = base.indexOf('.', startIndex);
        }

        if (startIndex > 0) {
            base = base.substring(startIndex);
        }

        return base;
    }

    final boolean isAllowedDomain(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }

        // Uri.parse finds no host in text without a scheme, so the raw string is then used as the
        // host.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            host = url;
        }
        host = host.toLowerCase(Locale.ROOT);

        if (!InternetDomainName.isValid(host)) {
            Log.d("PurchaseWebViewActivity", "Invalid Domain");
            return false;
        }

        Log.d("PurchaseWebViewActivity", "Well formed Domain, checking");
        InternetDomainName domain = InternetDomainName.from(host);
        String resultado;
        // A host under a listed public suffix is reduced with the public suffix list; any other
        // host falls back to keeping its last two labels.
        if (domain.isUnderPublicSuffix()) {
            resultado = domain.topPrivateDomain().toString();
        } else {
            Log.d("PurchaseWebViewActivity", "Using getBaseDomain");
            resultado = getBaseDomain(host);
        }
        Log.d("PurchaseWebViewActivity", "Using getBaseDomain_" + resultado);

        String[] labels = resultado.split("\\.");
        // For "free.payserver.example", the reduced domain is "payserver.example", whose first
        // label matches expectedDomain; a single-label result is rejected.
        return labels.length > 1 && expectedDomain.equals(labels[0]);
    }

    final void finishWithInvalidUrl() {
        Log.d("PurchaseWebViewActivity", "Invalid URL. Parsing only the pages whose domain is " + expectedDomain + " and whose name is " + errorPageName + ".jsp or " + downloadPageName + ".jsp.");
        // Clearing the static flag and returning RESULT_CANCELED makes PurchaseActivity take its
        // failure branch and show the back dialog.
        resultHandled = false;
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    final Activity activity = this;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Expose a method for javascript to refer to and access the output object
        webView.addJavascriptInterface(new WebActivityHolder(this), "HTMLOUT");

        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(new PurchaseWebViewClient(this));

        try {
            URL url = NetUtils.createUrl(this, "http://free.payserver.example/inapp/?", PurchaseStatusClient.getInstance().getStatusKey());
            webView.loadUrl(url.toString());
        } catch (Exception e) {
            Log.e("Purchase Web View Activity", "get In-App URL exception");
            e.printStackTrace();
        }
    }


}
