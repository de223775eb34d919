/*
 * Covers UnlockActivity, the screen opened for one store item passed under the
 * selectedColoringItem extra. It offers that item, the everything bundle, a way to the store and a
 * close button. Payments go through mm.purchasesdk.Purchase, whose result follows Purchase.setPaid
 * and is reset to unpaid after each test. The second test also sets the mobile network state
 * through the ConnectivityManager shadow, to check that the bundle needs that network.
 */
package tallatro.coloring.view.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import tallatro.coloring.AppSettings;
import tallatro.coloring.HostTest;
import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.dto.PictureInfo;

public class UnlockActivityTest extends HostTest {

    @After
    public void unpaid() {
        Purchase.setPaid(false);
    }

    /** The unlock screen as a locked choice opens it, for the store item with the given id. */
    private UnlockActivity unlock(String id) {
        Intent intent = new Intent(app, UnlockActivity.class);
        for (PictureInfo item : new ContentLoader(app).getStoreBooks()) {
            if (id.equals(item.getCopyright())) {
                intent.putExtra("selectedColoringItem", item);
            }
        }
        return start(UnlockActivity.class, intent);
    }

    @Test
    public void unlockBuysTheChosenItemGoesToStoreAndCloses() {
        UnlockActivity screen = unlock("coloringbook");
        Button chosen = (Button) screen.findViewById(R.id.buySelectedItemBtn);
        // The chosen button shows the item's title and price, here ¥6.00 for Coloring Book, while
        // the bundle button shows ¥12.00, matching the store rows.
        assertEquals("buy Coloring Book ¥6.00", chosen.getText().toString());
        assertEquals("buy ¥12.00", ((Button) screen.findViewById(R.id.buyEverythingBtn)).getText().toString());
        click(chosen);
        // The screen finishes even when the order fails, so a new screen is opened for each of the
        // next two checks.
        assertEquals("The purchase failed.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        screen = unlock("toolspack");
        click(screen.findViewById(R.id.go_to_store_layout));
        assertEquals(StoreActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());

        screen = unlock("toolspack");
        click(screen.findViewById(R.id.close));
        assertTrue(screen.isFinishing());
    }

    /** Buying everything needs the mobile network; paid, it sets every item's flag. */
    @Test
    public void everythingOnlyOnMobileAndPaidGrantsEveryItem() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network is registered but disconnected, so the bundle purchase is expected to
        // be refused before any order, even with paid set.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        Purchase.setPaid(true);
        UnlockActivity screen = unlock("animals");
        click(screen.findViewById(R.id.buyEverythingBtn));
        assertEquals("This purchase needs a mobile network connection.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A missing toast shows that no order was placed, since both a failed and a successful
        // order end with a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new AppSettings(app).getFlag("animals"));

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        click(screen.findViewById(R.id.buyEverythingBtn));
        assertEquals("Thank you, the purchase was successful.", ShadowToast.getTextOfLatestToast());
        // One paid bundle order sets four flags: the three single items and everything itself.
        // Each is checked by id, with the id as the failure message.
        for (String id : new String[] {"toolspack", "coloringbook", "animals", "everything"}) {
            assertTrue(id, new AppSettings(app).getFlag(id));
        }
        assertTrue(screen.isFinishing());
    }
}
