package tallatro.coloring.view.store;

import android.view.View;

class UnlockResetCloseListener implements View.OnClickListener {
		final UnlockActivity activity;

		UnlockResetCloseListener(final UnlockActivity a) {
			this.activity=a;
		}
		
        public void onClick(View v) {
        	UnlockActivity.initPurchase();
        	activity.finish();
        	
        }
	}
