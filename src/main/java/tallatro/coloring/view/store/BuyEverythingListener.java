/*
 * Starts buying the unlock activity's everythingItem, but only when NetUtils reports a mobile
 * connection. Otherwise it shows an alert with the check_internet_mobile_only text and buys
 * nothing.
 */
package tallatro.coloring.view.store;

import android.util.Log;
import android.view.View;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import tallatro.coloring.NetUtils;

class BuyEverythingListener implements View.OnClickListener{
		final UnlockActivity activity;

		BuyEverythingListener(final UnlockActivity activity) {
			this.activity = activity;
		}
		
		public void onClick(View v) {
        	Log.e("everythingItem", activity.everythingItem.getCopyright());
        	if (NetUtils.isMobileConnected(activity.context)  ) {    
				activity.purchaseItem(activity.everythingItem);
        	} else {
				NetUtils.showAlert(activity.context, activity.getResources().getString(R.string.check_internet_mobile_only));
        	}
        	
        }
	}
