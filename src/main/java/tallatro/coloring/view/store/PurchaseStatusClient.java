/*
 * Queries a store status endpoint over HTTP GET for a purchase key and parses the
 * separator-delimited reply into fields on one shared instance. fetchStatus holds the key in
 * statusKey only while the request runs and stores the raw reply as itemName. It then lets
 * parseResponse fill purchaseId and nextPrice on an OK reply, or errorCode otherwise. getErrorCode
 * reads back the last failure code.
 */
package tallatro.coloring.view.store;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tallatro.coloring.AppSettings;
import tallatro.coloring.NetUtils;

public class PurchaseStatusClient {
	private String statusKey;
	private String purchaseId;
	private Float nextPrice;
	private String errorCode;
	private String itemName;

	protected PurchaseStatusClient() {
	}

	private static PurchaseStatusClient instance = null;

	/**
	 * Creates the single instance lazily on the first call and returns that same object
	 * afterwards.
	 */
	public static PurchaseStatusClient getInstance() {
		if (instance == null) {
			instance = new PurchaseStatusClient();
		}
		return instance;
	}


	/**
	 * Expected reply is OK, id and price in hundredths, joined by AppSettings.separator. For
	 * example OK<sep>42<sep>199 gives purchaseId 42 and nextPrice 1.99. Any other first field
	 * returns false.
	 */
	private boolean parseResponse(String response) {
		String[] split = response.split(AppSettings.separator);
		if ("OK".equals(split[0])) {
			purchaseId = split[1];
			Log.d("Purchases", split[1]);
			final float nextPriceResponse = Float.parseFloat(split[2]);
			Log.d("Next Price Response", split[2]);
			nextPrice = nextPriceResponse / 100;
			Log.d("Next Price", nextPrice + "");
			return true;
		}
		// With no second field, the errorCode from an earlier call stays in place.
		if (split.length > 1) {
			errorCode = split[1];
			Log.e("Error code", split[1]);
		} else {
			Log.e("Error code", "Error code is empty");
		}
		return false;
	}

	public void setItemName(String responseWithoutSeparators) {
		this.itemName = responseWithoutSeparators;
	}


	public boolean fetchStatus(final Context context, final String key) {

		boolean result;
		this.statusKey = key;
		HttpURLConnection urlConnection = null;
		// Starts empty so that a failed request still reaches parseResponse. "".split gives one
		// empty field, so the no-code error branch runs.
		String response = "";
		try {
			URL url = NetUtils.createUrl(context, "http://store.example/inapp/status/?", key);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.connect();
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			response = NetUtils.readStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			urlConnection.disconnect();
		}
		// statusKey is cleared before parsing, so getStatusKey is non-null only while a fetch is
		// in progress.
		this.statusKey = null;
		// The whole unparsed reply, separators included, is kept as itemName.
		setItemName(response);
		result = parseResponse(response);
		return result;


	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getStatusKey() {
		return this.statusKey;
	}

}
