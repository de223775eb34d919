/*
 * Asks PurchaseStatusClient in the background whether a payment went through and reports the
 * outcome to PurchaseActivity. onPreExecute shows dialog 12890, and doInBackground stores either
 * the success flag or an error message in fields. onPostExecute removes the dialog, then either
 * grants the purchase and shows the success dialog or shows the back dialog, and always resets the
 * activity's payment state. Cancelling removes the dialog and finishes the activity instead.
 */
package tallatro.coloring.view.store;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class CheckPaymentTask extends AsyncTask<String, Void, Void> {

    /**
     * Written on the background thread and read in handleResult on the UI thread after
     * doInBackground has returned.
     */
    private boolean paymentSuccessful = false;
    private String errorMessage = "";
    private PurchaseActivity purchaseActivity;

    public CheckPaymentTask( PurchaseActivity purchaseActivity ){
        this.purchaseActivity = purchaseActivity;
    }

    protected Void checkPayment(String... subUrl) {

        PurchaseStatusClient statusClient = PurchaseStatusClient.getInstance();

        try {
            // Only the first argument is used; PurchaseActivity passes the selected item's URL.
            paymentSuccessful = statusClient.fetchStatus(purchaseActivity, subUrl[0]);

        } catch (Exception e) {
            Log.e("PurchaseActivity exception","CheckPaymentIsDoneTask, doInBackground: checkPaymentIsDone");
            errorMessage = "CheckPaymentIsDoneExceptionMessage: "+ e.getMessage();
            e.printStackTrace();
        }
        return null;
    }

    protected void handleResult(Void result) {

        super.onPostExecute(result);

        purchaseActivity.removeDialog(12890);

        // When fetchStatus throws, paymentSuccessful stays false, so this toast appears together
        // with the back dialog.
        if( !errorMessage.equals("") ) {
            Toast.makeText(purchaseActivity, errorMessage, Toast.LENGTH_LONG).show();
        }

        if (paymentSuccessful) {
            Log.d("PAYMENT SUCCESSFUL", "Request payment successful");

            purchaseActivity.grantPurchase();
            purchaseActivity.showSuccessDialog();

        } else {
            Log.d("PAYMENT FAILED", "Request payment failed: payment status nok");
            purchaseActivity.showBackDialog();

        }

        purchaseActivity.resetPaymentState();
    }

    @Override
    protected Void doInBackground( String... subUrl ) {
        return checkPayment( subUrl );
    }

    @Override
    protected void onCancelled() {

        purchaseActivity.removeDialog(12890);
        Toast.makeText(purchaseActivity, "Cancelled!", Toast.LENGTH_SHORT).show();
        purchaseActivity.finish();

    }

    @Override
    protected void onPostExecute( Void x ) {
        handleResult(x);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        purchaseActivity.showDialog(12890);
    }

}
