/*
 * Click listener that dispatches on the clicked view's id. Ids 3 and 4 act only when the matching
 * check on the stored dialog returns true. Id 5 dismisses the dialog and posts message 5 with
 * a_3.a_11.
 */
package mm.purchasesdk.dialog;

import android.os.Message;
import android.view.View;

class d implements View.OnClickListener {
	final a a_3;
	
	d(a dialog) {
		this.a_3 = dialog;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 3: {
			if (a_3.d_5() == true) {
				a_3.f_5();
				(new e(this)).start();
				a.access$3700(a_3, view);
			}
			break;
		}

		case 4: {
			if (a_3.e() == true) {
				a_3.h_4();
			}
			break;
		}

		case 5: {// 返回
			m.y = 0;
			a_3.dismiss();
			a_3.a_11.a(222);
			a_3.a_11.a(null);
			// obtainMessage binds the message to b_7, so sendToTarget delivers it to that same
			// handler.
			Message msg = a_3.b_7.obtainMessage();
			msg.what = 5;
			msg.obj = a_3.a_11;
			msg.sendToTarget();
			break;
		}
		}
	}
}
