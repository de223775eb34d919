/*
 * Drives a single purchase of the PictureInfo passed from StoreActivity. onCreate routes traffic
 * over mobile data and opens PurchaseWebViewActivity for a result. A RESULT_OK answer starts a
 * CheckPaymentTask, which calls back grantPurchase and showSuccessDialog on success or
 * showBackDialog on failure, then resetPaymentState. Any other result shows the back dialog
 * directly, with a message derived from the error code held by PurchaseStatusClient.
 */
package tallatro.coloring.view.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import tallatro.coloring.BaseActivity;
import tallatro.coloring.NetUtils;
import tallatro.coloring.dto.PictureInfo;

public class PurchaseActivity extends BaseActivity {

    private PictureInfo selectedItem;
    private boolean paymentFinished;
    protected boolean purchaseInProgress;
    Dialog backDialog;
    Dialog successDialog;

    /**
     * Kept so that a check still running when a new result arrives can be cancelled before a new
     * check starts.
     */
    private AsyncTask checkTask;

    protected String getErrorMessage(String code) {
        String message;

        // An unparsable code, including null, leaves messageCode at 0, which falls to the default
        // message; for example, "abc" gives the generic text and "401" gives its own text.
        int messageCode = 0;
        try {
            messageCode = Integer.parseInt(code);
        } catch (NumberFormatException nfe) {
            Log.e("StoreActivity", "NumberFormatException: This is not a number " + nfe.getMessage());
        }

        // Only the codes 100, 200, 400, 401 and 402 have their own strings; any other number uses
        // the generic one.
        switch (messageCode) {
            case 100:
                message = getResources().getString(R.string.orange_payment_failed_msg100);
                break;
            case 200:
                message = getResources().getString(R.string.orange_payment_failed_msg200);
                break;
            case 400:
                message = getResources().getString(R.string.orange_payment_failed_msg400);
                break;
            case 401:
                message = getResources().getString(R.string.orange_payment_failed_msg401);
                break;
            case 402:
                message = getResources().getString(R.string.orange_payment_failed_msg402);
                break;
            default:
                message = getResources().getString(R.string.orange_payment_failed_msgXXX);
                break;
        }
        return message;
    }

    protected void onPurchaseClosed() {
        finish();
    }

    protected void showSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(R.layout.purchase_freemium_dialog);

        final Button okButton = (Button) successDialog.findViewById(R.id.okButton);
        okButton.setText(R.string.orange_dialog_accept_button);
        okButton.setOnClickListener(new PurchaseDialogCancelListener(this));

        final Button cancelButton = (Button) successDialog.findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.GONE);

        final TextView txtTitle = (TextView) successDialog.findViewById(R.id.txtTitle);
        // The title reads selectedItem, so both dialogs need the item from the intent to be
        // present.
        txtTitle.setText(selectedItem.getFileName());

        final TextView txtMessage = (TextView) successDialog.findViewById(R.id.txtMessage);
        txtMessage.setText(R.string.orange_payment_successful_msg);

        successDialog.show();
    }

    protected void showBackDialog() {
        backDialog = new Dialog(this);
        backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backDialog.setContentView(R.layout.purchase_freemium_dialog);

        final Button okButton = (Button) backDialog.findViewById(R.id.okButton);
        okButton.setText(R.string.orange_dialog_back_button);
        okButton.setOnClickListener(new BackDialogCancelListener(this));

        final Button cancelButton = (Button) backDialog.findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.GONE);

        final TextView txtTitle = (TextView) backDialog.findViewById(R.id.txtTitle);
        txtTitle.setText(selectedItem.getFileName());

        final TextView txtMessage = (TextView) backDialog.findViewById(R.id.txtMessage);
        // The message comes from whatever error code PurchaseStatusClient holds at this moment,
        // mapped through getErrorMessage.
        txtMessage.setText(getErrorMessage(PurchaseStatusClient.getInstance().getErrorCode()));

        backDialog.show();
    }

    public void resetPaymentState() {
        paymentFinished = false;
        purchaseInProgress = false;
    }

    public void grantPurchase() {
        if ("everything".equals(selectedItem.getCopyright())) {
            settings.loadDownloads();
        } else {
            settings.setFlag(selectedItem.getCopyright(), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Back to the Purchase Activity", "Payment process done");

        super.onActivityResult(requestCode, resultCode, data);
        // 12022 is the request code that onCreate uses for the web view, and only an OK result for
        // it triggers a payment check.
        if ((requestCode == 12022) && (resultCode == Activity.RESULT_OK)) {
            // Cancelling an unfinished check makes AsyncTask call its onCancelled instead of
            // onPostExecute, which removes the progress dialog and finishes this activity.
            if (checkTask != null && checkTask.getStatus() != AsyncTask.Status.FINISHED) {
                checkTask.cancel(true);
            }
            checkTask = new CheckPaymentTask(this);
            // The selected item's URL is the only argument that CheckPaymentTask reads.
            checkTask.execute(new String[]{selectedItem.getUrl()});
        } else {
            Log.d("PAYMENT FAILED", "Request payment failed: result code nok or cancelled");
            showBackDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetUtils.routeThroughMobile(appContext);
        selectedItem = (PictureInfo) getIntent().getSerializableExtra(StoreActivity.buyRequestKey);
        startActivityForResult(new Intent(this, PurchaseWebViewActivity.class), 12022);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 12890 is the progress dialog that CheckPaymentTask shows and removes.
        if (id == 12890) {
            // Created on demand by showDialog(12890); because CheckPaymentTask uses removeDialog,
            // each later check builds a fresh dialog here.
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.processing));
            return dialog;
        }
        return super.onCreateDialog(id);
    }
}
