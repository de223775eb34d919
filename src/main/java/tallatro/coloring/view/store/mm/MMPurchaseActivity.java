/*
 * Base activity that buys one PictureInfo at a time through the purchase SDK and unlocks it on
 * success. purchaseItem checks the static purchasing guard, then initPurchase either sets up the
 * SDK with a PurchaseHandler and PurchaseListener or, if a Purchase already exists, orders
 * straight away. After init, the handler calls onRetry, which orders the item or fails. On a
 * successful billing the listener calls deliverItem, and the handler's clearPurchasing releases
 * the guard.
 */
package tallatro.coloring.view.store.mm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import tallatro.coloring.BaseActivity;
import tallatro.coloring.dto.PictureInfo;

public class MMPurchaseActivity extends BaseActivity {
	
	/**
	 * Fixed at false, so purchaseItem skips the confirmation dialog and calls initPurchase
	 * directly.
	 */
	private final Boolean confirmPayment=false;
	/**
	 * Static, so every instance sees it. initPurchase sets it true, PurchaseHandler clears it when
	 * init reports any status other than 100, and onRetry reads it.
	 */
	static boolean initialized;
	public Purchase purchase;	
	/**
	 * Static guard shared by all instances so that only one purchase runs at a time. purchaseItem
	 * sets it; clearPurchasing or the confirm dialog's cancel button clear it.
	 */
	static boolean purchasing;	
	PictureInfo item;
	Dialog dialog;
	
	private PurchaseHandler handler;
	
	PurchaseListener listener;
	
	/**
	 * Passes item.getUrl() and the count 1 to Purchase.order. If that throws, the failure is only
	 * logged and the pending toast is not shown.
	 */
	final void orderItem(final Context context, final OnPurchaseListener listener)
	{
	    try{
			purchase.order(context, item.getUrl(), 1, listener);
			Toast.makeText(context, context.getString(R.string.chinamobile_pending_purchase_msg), Toast.LENGTH_LONG).show();
	    	} catch (Exception e) {
	    		Log.e("MM purchase order failed", item.getCopyright() + " " + e.getMessage());
	    	}
	}
	
	public static void setInitialized(final boolean initialized1) {
		initialized=initialized1;
	}
	
	/**
	 * Returns mycode's characters in reverse order, so abc gives cba. Null or blank input gives an
	 * empty string.
	 */
	private String reverse(final String mycode) {
		if(mycode!=null && !"".equals(mycode.trim())) {
		char[] mychar=mycode.toCharArray();
		StringBuffer sb=new StringBuffer();
		for(int i=mychar.length-1;i>=0;i--) {
			sb.append(mychar[i]+"");
		}
		return sb.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Dropping listener, purchase and item makes the next initPurchase build a fresh SDK setup
	 * instead of ordering on the old one.
	 */
	private void onPurchaseFailed() {
		listener=null;
		purchase=null;
		item=null;
		Toast.makeText(this, getString(R.string.chinamobile_failed_msg), Toast.LENGTH_LONG).show();
	}
	
	/**
     * Shows a dialog with the item's price that lets
     * the user confirm or cancel the payment.
     */
    private void showPurchaseConfirm() {
    	// Must run first, because it assigns dialog, which the view lookups below read.
    	createConfirmDialog();
        final TextView mainText = (TextView) dialog.findViewById(R.id.txtTitle);
        
        mainText.setText(item.getFileName());
        final TextView priceText = (TextView) dialog.findViewById(R.id.txtMessage);

        String priceTextStr=getResources().getString(R.string.orange_payment_confirmation_msg);
        // Parses the thumbnail text as a price after stripping the yen sign, so ¥12.5 becomes
        // 12.5, formatted with the current locale. Text that is not numeric makes Float.valueOf
        // throw.
        priceText.setText(String.format(getResources().getConfiguration().locale, priceTextStr, Float.valueOf(item.getThumbnail().replace("\u00a5",""))));
        
        dialog.show();
    	
    }
    
    private void createConfirmDialog()
    {
        dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.purchase_freemium_dialog);
        final Button okButton = (Button) dialog.findViewById(R.id.okButton);  
        okButton.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View view) {
            	Log.d("Payment ok", "The user accepted the payment confirmation." + item.getCopyright());
            	// Cancels the dialog before starting the purchase. purchasing stays true through
            	// the order.
            	dialog.cancel();
            	initPurchase();
            }
        });
        final Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);  
        cancelButton.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View view) {
            	Log.d("Payment cancelled", "The user cancelled the payment confirmation" + item.getCopyright());
            	// Releasing the guard here lets a later purchaseItem go ahead after the user
            	// declines.
            	purchasing = false;
            	dialog.cancel();
            }
        });
    }

	
	private void initPurchase() {
		
		initialized=true;
		
		// Null means the SDK has not been set up yet, or that onPurchaseFailed cleared it.
		if(purchase == null)
		{
		    // The callback runs after the init result arrives and orders only if that result left
		    // initialized true.
		    handler = new PurchaseHandler(this, new PurchaseCallback(){
				@Override
				public void onRetry() {
					if (!initialized) {
						onPurchaseFailed();
					} else {
						orderItem(MMPurchaseActivity.this, listener);
					}
				    }});
	    
	    listener = new PurchaseListener(this, handler);
	    purchase = Purchase.getInstance();
	    
	    try{
	      	// The app id and key literals pass through reverse before being handed to setAppInfo.
	      	purchase.setAppInfo(reverse("APP_ID_PLACEHOLDER"), reverse("APP_KEY_PLACEHOLDER"));
	      	// No order is placed here. Ordering waits for listener.onInitFinish, which posts to
	      	// the handler, which in turn calls onRetry.
	      	purchase.init(this, listener);
	    	} catch (Exception e) {
	    		Log.e("MM purchase init failed", item.getCopyright() + " " + e.getMessage());
	    	}
	    
		} else {
			// Handler and listener are pointed at this instance before ordering again with the
			// existing Purchase.
			handler.setActivity(this);
	    	listener.setActivity(this);
		
			orderItem(this, listener);
	    	}
		
	}

    /**
     * While purchasing is set, another call only shows the pending message. item is replaced only
     * when a new purchase starts.
     */
    public void purchaseItem(final PictureInfo itemInfo) {
    	if(purchasing) {
    		Toast.makeText(this, getString(R.string.chinamobile_pending_purchase_msg), Toast.LENGTH_LONG).show();
    	} else {
    		
    	purchasing = true;
    	this.item=itemInfo;
    	
    	if (confirmPayment) {
    		showPurchaseConfirm();
    	} else {
    		initPurchase();
    	}
    }}
	
	/**
	 * Empty here. The handler calls it after each billing result, so a subclass can override it to
	 * react.
	 */
	protected void onPurchaseDone() {
		
	}

	public void deliverItem() {
        
        if ("everything".equals(item.getCopyright())) {
        	settings.loadDownloads();
        } else {
			settings.setFlag(item.getCopyright(), true);
        }
	}

	/**
	 * The handler calls this after every message it handles, whatever the outcome.
	 */
	public void clearPurchasing() {
		purchasing = false;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
