package tallatro.coloring.view.store;

import android.view.View;

class PurchaseProgressCancelListener implements View.OnClickListener {
	
	final PurchaseActivity activity;
	
	PurchaseProgressCancelListener(final PurchaseActivity activity) {
		this.activity=activity;
	}
	
		public void onClick(View v) {
			activity.backDialog.cancel();
			activity.onPurchaseClosed();
		}
	}
