/*
 * Click listener that finishes its UnlockActivity, closing the unlock screen when the bound view
 * is tapped.
 */
package tallatro.coloring.view.store;

import android.view.View;

class UnlockCloseListener implements View.OnClickListener{
		
		final UnlockActivity activity;
		
		UnlockCloseListener(final UnlockActivity activity) {
			this.activity = activity;
		}
	 
        public void onClick(View v) {
        	activity.finish();
        	
        }
	}
