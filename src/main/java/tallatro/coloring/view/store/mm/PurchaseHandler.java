/*
 * Android Handler that receives the SDK result messages posted by PurchaseListener and turns them
 * into toasts and activity calls on the handler's thread. Message what 10000 carries the init
 * status and goes through showResult to the PurchaseCallback. Message what 10001 carries a billing
 * status in arg1, which selects the toast text. Every message, whatever its code, ends with
 * clearPurchasing on the current activity.
 */
package tallatro.coloring.view.store.mm;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

public class PurchaseHandler extends Handler 
{

	private final String TAG = "CCMMIAPHandler";
  
	/**
	 * Replaced by setActivity so that toasts and callbacks reach whichever activity is current.
	 */
	private MMPurchaseActivity activity;
    private PurchaseCallback callback;
    
    public PurchaseHandler(Activity activity, PurchaseCallback callback){
          this.activity = (MMPurchaseActivity) activity;
          this.callback = callback;
    }

    private void showResult(Message msg){
    	
		 // The waiting toast appears for every init result, before the status is checked.
		 Toast.makeText(activity, activity.getString(R.string.chinamobile_waiting), Toast.LENGTH_LONG).show();

          
          // Any init status other than 100 marks the SDK as not initialized,
          // so the callback reports the failure instead of ordering.
          if(msg.arg1 != 100)
          {
        	  MMPurchaseActivity.setInitialized(false);
          }

          // onRetry always runs and decides from the initialized flag whether to order or fail.
          this.callback.onRetry();
    }

    public void setActivity(Activity activity){
          this.activity = (MMPurchaseActivity) activity;
    }


    
    
    @Override
    public void handleMessage(Message msg){
          super.handleMessage(msg);
          String msgDesc = "";

	

          // Codes match the what values PurchaseListener posts: 10000 for init and 10001 for
          // billing. 10002 and any other code fall to default.
          switch (msg.what){
          case 10000:
                showResult(msg);          	
                break;
          
          case 10001:
              // Status 401 skips the toast and onPurchaseDone but still reaches clearPurchasing
              // below.
              if (msg.arg1 == 401){
                    break;
              }
              
              else if (msg.arg1 == 104) {
            	  // 104 and 102 are the two statuses that PurchaseListener also treats as success
            	  // and delivers the item on.
            	  msgDesc = activity.getString(R.string.chinamobile_purchased_msg);
              }
              
              else if (msg.arg1 == 102) {
            	  msgDesc = activity.getString(R.string.chinamobile_successful_msg);
              }
              else if(msg.arg1 == 116)
              {
            	  msgDesc = activity.getString(R.string.chinamobile_pending_purchase_msg);

            	  
              }
              else {
            	  // Every other status, including unknown ones, shows the failure text.
            	  msgDesc = activity.getString(R.string.chinamobile_failed_msg);

              }
              
              Toast.makeText(activity, msgDesc, Toast.LENGTH_LONG).show();

              
              
              activity.onPurchaseDone();
              
              break;
          default:
                break;
          }

          // obj is the summary string the listener built. It is only logged and never shown to the
          // user.
          if (msg.obj != null && msg.obj instanceof String){
                Log.i(TAG, (String) msg.obj);
          }
          
          // Runs after every message type, including init results, so the guard is released
          // whenever any SDK message arrives.
          this.activity.clearPurchasing();
    }
}
