/*
 * Click listener that starts a purchase of the UnlockActivity's selected item and does nothing
 * while no item is selected.
 */
package tallatro.coloring.view.store;

import android.util.Log;
import android.view.View;

class UnlockSelectedItemListener implements View.OnClickListener {
		
		final UnlockActivity activity;
		
		UnlockSelectedItemListener(final UnlockActivity activity) {
			this.activity = activity;
		}
		
        public void onClick(View v) {
        	// selectedItem is read at click time, so the listener follows selection changes made
        	// after it was created.
        	if (activity.selectedItem != null) {
            	Log.e("selectedColoringItem", activity.selectedItem.getCopyright());
    			activity.purchaseItem(activity.selectedItem);
        	}
        	
        }
	}
