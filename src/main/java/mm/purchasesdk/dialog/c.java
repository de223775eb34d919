/*
 * Handles messages on the handler's thread, passing a SignView carried in obj with what 100 to
 * a.access$3800 together with the stored dialog.
 */
package mm.purchasesdk.dialog;

import android.os.Handler;
import android.os.Message;

import com.ccit.mmwlan.vo.SignView;

class c extends Handler {
	final a a_3;
	c(a dialog) {
		this.a_3 = dialog;
	}
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			SignView signView = (SignView) msg.obj;
			a.access$3800(a_3, signView);
		}
	}
}
