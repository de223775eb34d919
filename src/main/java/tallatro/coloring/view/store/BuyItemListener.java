/*
 * Click listener that hands one fixed store item to its StoreActivity's purchaseItem whenever the
 * bound view is tapped.
 */
package tallatro.coloring.view.store;

import android.view.View;

import tallatro.coloring.dto.PictureInfo;

class BuyItemListener implements View.OnClickListener {
		final StoreActivity activity;
		
		final private PictureInfo item;
		
		BuyItemListener(final StoreActivity activity, final PictureInfo item) {
			this.activity = activity;
			this.item = item;
		}
		
	    public void onClick(View v) {
			activity.purchaseItem(item);
        }
	}
