/*
 * Receives purchase SDK callbacks and relays each one to a PurchaseHandler as a Message, so result
 * handling runs on the handler's thread. Message what gives the kind: 10000 for init, 10001 for
 * billing and 10002 for query. For init and billing, arg1 holds the status code, and obj holds a
 * summary string built from the result. A successful billing also delivers the item to the
 * activity directly, before its message is posted. setActivity swaps the target activity.
 */
package tallatro.coloring.view.store.mm;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PurchaseListener implements OnPurchaseListener
{
      private final String TAG = "CCMMIAPListener";
      /**
       * Cast from the Context passed in, so it must be an MMPurchaseActivity; any other Context
       * throws ClassCastException.
       */
      private MMPurchaseActivity activity;
      private PurchaseHandler callback;
      
      public PurchaseListener(Context _context, PurchaseHandler callback){
            this.activity = (MMPurchaseActivity) _context;
            this.callback = callback;
      }
      
      /*
       * Points the listener at another activity instance.
       */
      public void setActivity(Context _context){
            this.activity = (MMPurchaseActivity) _context;
      }

      /**
       * The download and apply callbacks do nothing.
       */
      @Override
      public void onAfterApply() {
    	  
      }

      @Override
      public void onAfterDownload() {
      }

      @Override
      public void onBeforeApply() {

      }

      @Override
      public void onBeforeDownload() {

      }

      @Override
      public void onBillingFinish(int code, HashMap arg1) {
            Log.d(TAG, "billing finish, status code = " + code);
            // sb1 starts with a fixed prefix and gathers the optional fields below into the text
            // sent with the message.
            StringBuffer sb1 = new StringBuffer("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");

            // Both 102 and 104 count as success, and the item is delivered for either.
            if (code == 102
                        || code == 104) {

                  sb1.append("\ufffd\ufffd\ufffd\ufffd\u0279\ufffd");
                  // A null map still leads to delivery; only the extra details are left out.
                  if (arg1 != null) {

                        String leftday = (String) arg1.get("LeftDay");
                        // Each optional field is appended only when it is present and not blank
                        // after trimming.
                        if (leftday != null && leftday.trim().length() != 0) {
                              sb1.append(",\u02a3\ufffd\ufffd\u02b1\ufffd\ufffd \ufffd\ufffd ").append(leftday);
                        }

                        String OrderID = (String) arg1.get("OrderId");
                        if (OrderID != null && OrderID.trim().length() != 0) {
                              sb1.append(",OrderID \ufffd\ufffd ").append(OrderID);
                        }

                        String PaycodeID = (String) arg1.get("Paycode");
                        if (PaycodeID != null && PaycodeID.trim().length() != 0) {
                              sb1.append(",Paycode:").append(PaycodeID);
                        }

                        String TradeID = (String) arg1.get("TradeID");
                        if (TradeID != null && TradeID.trim().length() != 0) {
                              sb1.append(",tradeID:").append(TradeID);
                        }
                        
                        String ORDERTYPE = (String) arg1.get("OrderType");
                        if (ORDERTYPE != null && ORDERTYPE.trim().length() != 0) {
                              sb1.append(",ORDERTYPE:").append(ORDERTYPE);
                        }

                  }
                  
                  // Delivery happens here in the SDK callback, before the handler sees the result
                  // message.
                  activity.deliverItem();

            } else {
                  // On failure the SDK's reason text for the code is appended instead.
                  sb1.append(Purchase.getReason(code));
            }

            // obtainMessage ties the message to this handler. arg1 carries the code the handler
            // branches on.
            Message msg = callback.obtainMessage(10001);
            msg.obj = sb1.toString();
            msg.arg1 = code;
            msg.sendToTarget();
      }

      @Override
      public void onInitFinish(int code) {

            Log.d(TAG, "Init finish, status code = " + code);

            // Init status goes out as what 10000, and the handler treats any code other than 100
            // as a failed init.
            Message msg = callback.obtainMessage(10000);
            msg.obj = "\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\ufffd" + Purchase.getReason(code);
            msg.arg1 = code;
            msg.sendToTarget();
      }

      @Override
      public void onQueryFinish(int code, HashMap arg1) {

            Log.d(TAG, "license finish, status code = " + code);

            StringBuffer sb1 = new StringBuffer("\ufffd\ufffd\u046f\ufffd\ufffd\ufffd");
            // Only status 101 adds the map's details. Other codes append the SDK's reason text.
            if (code == 101) {

                  String leftday = (String) arg1.get("LeftDay");
                  if (leftday != null && leftday.trim().length() != 0) {
                        sb1.append(",\u02a3\ufffd\ufffd\u02b1\ufffd\ufffd \ufffd\ufffd ").append(leftday);
                  }

                  String OrderID = (String) arg1.get("OrderId");
                  if (OrderID != null && OrderID.trim().length() != 0) {
                        sb1.append(",OrderID \ufffd\ufffd ").append(OrderID);
                  }

                  String PaycodeID = (String) arg1.get("Paycode");
                  if (PaycodeID != null && PaycodeID.trim().length() != 0) {
                        sb1.append(",Paycode:").append(PaycodeID);
                  }

            } else {
                  sb1.append(Purchase.getReason(code));
            }

            // The handler has no case for 10002, so this message is only logged and releases the
            // purchasing guard.
            Message msg = callback.obtainMessage(10002);
            msg.obj = sb1.toString();
            msg.sendToTarget();
      }

      /**
       * Unsubscribe results are ignored.
       */
      @Override
      public void onUnsubscribeFinish(int code) {

      }
}
