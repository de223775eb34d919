/*
 * On click, first cancels the purchase activity's backDialog, then calls its onPurchaseClosed,
 * always in that order.
 */
package tallatro.coloring.view.store;

import android.view.View;

class BackDialogCancelListener implements View.OnClickListener {
	
	final PurchaseActivity activity;
	
	BackDialogCancelListener(final PurchaseActivity activity) {
		this.activity=activity;
	}
	
		public void onClick(View v) {
			activity.backDialog.cancel();
			activity.onPurchaseClosed();
		}
	}
