package tallatro.coloring.view.store;

import android.view.View;

import tallatro.coloring.dto.PictureInfo;

class BuyItemListener implements View.OnClickListener {
		final StoreActivity activity;
		
		final private PictureInfo item;
		
		BuyItemListener(final StoreActivity a, final PictureInfo item1) {
			this.activity=a;
			this.item = item1;
		}
		
	    public void onClick(View v) {
			activity.purchaseItem(item);
        }
	}
