/*
 * Click listener that finishes the StoreActivity it was built with, closing that screen when the
 * bound view is tapped.
 */
package tallatro.coloring.view.store;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
			
			final StoreActivity activity;
			
			CloseActivityListener(final StoreActivity activity) {
				this.activity = activity;
			}
			
            public void onClick(View v) {
            	activity.finish();
            }
	}
