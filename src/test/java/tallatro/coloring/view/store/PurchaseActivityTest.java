package tallatro.coloring.view.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.StandInServer;
import tallatro.coloring.AppSettings;
import tallatro.coloring.HostTest;
import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.dto.PictureInfo;

public class PurchaseActivityTest extends HostTest {

    @After
    public void unpaid() {
        StandInServer.setPaid(false);
    }

    /** The payment as started for the store item with the given id, with the status server up. */
    private PurchaseActivity purchase(String id) {
        StandInServer.start();
        Intent intent = new Intent(app, PurchaseActivity.class);
        // Items are matched on getCopyright, which holds ids such as animals. With no match, the
        // intent goes out without the extra, and if two items matched, the later putExtra would
        // replace the earlier one.
        for (PictureInfo item : new ContentLoader(app).getStoreBooks()) {
            if (id.equals(item.getCopyright())) {
                intent.putExtra(StoreActivity.buyRequestKey, item);
            }
        }
        return start(PurchaseActivity.class, intent);
    }

    /** The payment page's web client told that the given page starts loading. */
    private static void pageStarted(PurchaseWebViewActivity web, String url) {
        WebView view = (WebView) web.findViewById(R.id.webview);
        // The client's onPageStarted is called directly, with no favicon, so no page is actually
        // loaded. The idle call that follows lets work queued by the client run before the caller
        // checks isFinishing.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        idle();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void webPaymentReturnsFromDownloadPageAndUnpaidShowsTheErrorText() {
        PurchaseActivity purchase = purchase("animals");
        IntentForResult payment = shadowOf(purchase).getNextStartedActivityForResult();
        assertEquals(12022, payment.requestCode);
        assertEquals(PurchaseWebViewActivity.class.getName(), payment.intent.getComponent().getClassName());

        PurchaseWebViewActivity web = start(PurchaseWebViewActivity.class, payment.intent);
        pageStarted(web, "http://free.payserver.example/inapp/infodescarga.jsp");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // The result is handed back by hand because the web activity started above is not linked
        // to purchase. RESULT_OK only means the page flow ended: the unpaid status still makes the
        // payment fail.
        shadowOf(purchase).receiveResult(payment.intent, Activity.RESULT_OK, null);
        // The dialog exists only after the status reply arrives, so the field is polled rather
        // than read right away.
        waitFor(() -> purchase.backDialog != null);
        assertTrue(purchase.backDialog.isShowing());
        assertEquals("The payment was not authorized.", message(purchase.backDialog));
        assertFalse(new AppSettings(app).getFlag("animals"));
        click(purchase.backDialog.findViewById(R.id.okButton));
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void paidStatusGrantsTheItemAndShowsSuccess() {
        // Set before purchase is started, because the status handler reads the setting at each
        // request and must already answer OK when the result comes back.
        StandInServer.setPaid(true);
        PurchaseActivity purchase = purchase("animals");
        IntentForResult payment = shadowOf(purchase).getNextStartedActivityForResult();
        // The web step is skipped here, so only the status reply decides whether the item is
        // granted.
        shadowOf(purchase).receiveResult(payment.intent, Activity.RESULT_OK, null);
        waitFor(() -> purchase.successDialog != null);
        assertTrue(purchase.successDialog.isShowing());
        assertEquals("The payment was successful. Enjoy!", message(purchase.successDialog));
        assertTrue(new AppSettings(app).getFlag("animals"));
        click(purchase.successDialog.findViewById(R.id.okButton));
        assertTrue(purchase.isFinishing());
    }

    /** Payserver pages load on; the error page and any other domain end the payment unpaid. */
    @Test
    public void webClientKeepsToPayserverPages() {
        // Started without an intent, so no item rides along and only the web client's URL rules
        // are in play.
        PurchaseWebViewActivity web = start(PurchaseWebViewActivity.class);
        pageStarted(web, "http://free.payserver.example/inapp/?idCo=30000003");
        assertFalse(web.isFinishing());
        pageStarted(web, "http://free.payserver.example/inapp/infoError.jsp");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());

        // A new activity is needed because the first one has already finished.
        web = start(PurchaseWebViewActivity.class);
        // The path is the same download page that gave RESULT_OK in the first test. Only the host
        // differs, so here the host decides the result.
        pageStarted(web, "http://payserver.evil.example/inapp/infodescarga.jsp");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
    }
}
