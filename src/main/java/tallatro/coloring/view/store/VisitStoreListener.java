/*
 * On click, calls the static UnlockActivity.openStore, then finishes the unlock activity this
 * listener was built with, so that screen closes.
 */
package tallatro.coloring.view.store;

import android.view.View;

class VisitStoreListener implements View.OnClickListener {
		final UnlockActivity activity;

		VisitStoreListener(final UnlockActivity activity) {
			this.activity = activity;
		}
		
        public void onClick(View v) {
        	UnlockActivity.openStore();
        	activity.finish();
        	
        }
	}
