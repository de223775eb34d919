/*
 * Click listener that cancels the PurchaseActivity's success dialog and then tells that activity
 * the purchase flow has closed.
 */
package tallatro.coloring.view.store;

import android.view.View;

class PurchaseDialogCancelListener implements View.OnClickListener {
	
	final PurchaseActivity activity;
	
	PurchaseDialogCancelListener(final PurchaseActivity activity) {
		this.activity=activity;
	}
	
		public void onClick(View v) {
			activity.successDialog.cancel();
			activity.onPurchaseClosed();
		}
	}
