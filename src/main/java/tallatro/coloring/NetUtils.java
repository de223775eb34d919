package tallatro.coloring;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class NetUtils {
	
	private static final Boolean verbose = true;

    /**
     * Decodes the image blob in the named column. Returns null when the blob is null or when the
     * lookup or decode throws. RGB_565 stores 2 bytes per pixel instead of 4.
     */
    public static Bitmap readBitmap(Cursor cursor, String fieldName) {
        Bitmap bitmap = null;
        try {
            byte[] dbImage = cursor.getBlob(cursor.getColumnIndex(fieldName));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Gives the decoder a 16 KB scratch buffer.
            options.inTempStorage = new byte[16 * 1024];
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (dbImage != null) {
                bitmap = BitmapFactory.decodeByteArray(dbImage, 0, dbImage.length, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Joins all lines and drops the line breaks, so "a\nb" becomes "ab". On an IOException it
     * returns whatever was read before the failure. The reader is closed in every case.
     */
    public static String readStream(InputStream inputStream) {
        final StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            Log.d("String From InputStream", "Begin");
            String line;
            while ((line = bufferedReader.readLine()) != null) {
            	stringBuilder.append(line);
                Log.d("String From InputStream", line);
            }
            Log.d("String From InputStream", "End");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                	bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
    
    /**
     * Builds the full query through buildInAppUrl before parsing it as a URL.
     */
    public static URL createUrl(Context context, String url, String contentId) throws MalformedURLException {
	    url = buildInAppUrl(context, url, contentId);
	    return new URL(url);
	  }
	
	public static void showAlert(Context context, String message) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(message);
		dialog.setPositiveButton(context.getResources().getString(R.string.positive_button), null);
		dialog.create().show();
	}
	
	/**
	 * Steps by 90 degrees and wraps at 360: 0, 90, 180, 270, then 0. Any result of 360 or more
	 * becomes 0, so an input of 300 also gives 0.
	 */
	public static float nextRotation(float _rotation) {
		_rotation += 90;
	    if (_rotation >= 360)
	     _rotation = 0;
	    return _rotation;
	}
	
	/**
	 * True only when the active network is Wi-Fi and is connected. No active network gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		logActiveNetwork(context);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return (ni != null && ni.getType() == cm.TYPE_WIFI && ni.isConnected());
	}
	
	/**
	 * Looks at the mobile network whether or not it is the active one.
	 */
	public static boolean isMobileConnected(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = cm.getNetworkInfo(cm.TYPE_MOBILE);
	    return (ni != null && ni.isConnected());
	}

	// Turns Wi-Fi off and asks for the high-priority mobile route.
	public static void routeThroughMobile(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		cm.setNetworkPreference(cm.TYPE_MOBILE);
		// The result is only logged, never checked.
		final int success = cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
		Log.w("Result from StartUsingNetworkFeature", success+"");
	}
	
	public static void enableWifi(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if(!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		logActiveNetwork(context);
	}
	
	/**
	 * Does nothing unless verbose is set.
	 */
	private static void logActiveNetwork(Context context) {
		if(!verbose) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni == null) {
			Log.w("network is ", "No active network");
		} else {
			Log.w("network is ", ni.getTypeName() + "");
		}
	}
	
	  // Appends the content id and the fixed idC/idT parameters to the base URL.
	  public static String buildInAppUrl(Context context, String baseUrl, String productId) {

		    StringBuilder urlBuilder = new StringBuilder(baseUrl);

		    // The base URL must already end with "?" or "&", because "idCo=" is appended directly.
		    // For example, base "x?" with id 42 gives "x?idCo=42&idC=10787&idT=3093".
		    urlBuilder.append("idCo=" + productId);
			Log.d("URL","idContent: "+productId);
		    urlBuilder.append("&idC=10787");
		    
		    urlBuilder.append("&idT=3093");

		    Log.d("URL", "getInAppUrl: " + urlBuilder.toString());
		    return urlBuilder.toString();
	  }
    
}
