/*
 * Exercises StoreActivity. Its rows in llContainer are found by their txtTitle text, and the tests
 * check which items are listed, their prices and previews, and what buying does. Orders go through
 * mm.purchasesdk.Purchase, whose answer follows Purchase.setPaid. Because that flag is static, the
 * @After hook puts it back to unpaid so it does not leak into later tests. Each outcome is read
 * from the latest toast and from AppSettings flags keyed by item id.
 */
package tallatro.coloring.view.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tallatro.coloring.AppSettings;
import tallatro.coloring.HostTest;

public class StoreActivityTest extends HostTest {

    @After
    public void unpaid() {
        Purchase.setPaid(false);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The store row whose title is the given one. */
    private static View row(StoreActivity store, String title) {
        // Only the direct children of llContainer are searched. Null means no row has that title,
        // and the tests use that to show an item is not listed.
        LinearLayout rows = (LinearLayout) store.findViewById(R.id.llContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(text(rows.getChildAt(i), R.id.txtTitle))) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void storeFromHomeListsUnownedItemsPreviewsPagesAndCloses() {
        own("animals");
        Intent opened = tapHomeStrip(7);
        assertEquals(StoreActivity.class.getName(), opened.getComponent().getClassName());

        StoreActivity store = start(StoreActivity.class, opened);
        // Four store items (toolspack, coloringbook, animals and everything, as the unlock test
        // lists them), less the owned animals, leave three rows.
        assertEquals(3, ((LinearLayout) store.findViewById(R.id.llContainer)).getChildCount());
        assertEquals(null, row(store, "Animals"));
        View book = row(store, "Coloring Book");
        assertEquals("Book", text(book, R.id.txtItemType));
        assertEquals("Four pages to color and four stickers.", text(book, R.id.txtDetails));
        assertEquals("buy ¥6.00", text(book, R.id.ivBuy));
        assertNotNull(((ImageView) book.findViewById(R.id.ivThumb)).getDrawable());
        assertEquals("buy ¥12.00", text(row(store, "Everything"), R.id.ivBuy));
        // Tools Pack has its preview button hidden, so the book's row is the one used to open a
        // page strip.
        assertEquals(View.GONE, row(store, "Tools Pack").findViewById(R.id.ivPreview).getVisibility());

        click(book.findViewById(R.id.ivPreview));
        AdapterView<?> pages = (AdapterView<?>) book.findViewById(R.id.hlvPages);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals("Hide", text(book, R.id.ivPreview));

        // setPaid is false here, so the order finishes with code 402, a failure toast and no flag
        // set.
        click(row(store, "Tools Pack").findViewById(R.id.ivBuy));
        assertEquals("The purchase failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(new AppSettings(app).getFlag("toolspack"));

        click(store.findViewById(R.id.ivBack));
        assertTrue(store.isFinishing());
    }

    @Test
    public void storeWithNothingLeftToBuyCloses() {
        // Everything is not passed to own, yet the store is expected to close at once. So the
        // bundle is not offered once every item it would cover is owned.
        own("toolspack", "coloringbook", "animals");
        assertTrue(start(StoreActivity.class).isFinishing());
    }

    /** Billing result: unpaid leaves the item for sale and lets a new purchase start; paid grants it. */
    @Test
    public void unpaidPurchaseFailsThenANewPaidOneGrantsTheItem() {
        StoreActivity store = start(StoreActivity.class);
        click(row(store, "Coloring Book").findViewById(R.id.ivBuy));
        assertEquals("The purchase failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(new AppSettings(app).getFlag("coloringbook"));

        // The same button is tapped again on the same activity, which checks that the failed order
        // left the store ready to take another one.
        Purchase.setPaid(true);
        click(row(store, "Coloring Book").findViewById(R.id.ivBuy));
        assertEquals("Thank you, the purchase was successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(new AppSettings(app).getFlag("coloringbook"));
        // Only the bought item's flag is set. Its row is removed, while the store stays open
        // because other items are still for sale.
        assertFalse(new AppSettings(app).getFlag("animals"));
        assertEquals(null, row(store, "Coloring Book"));
        assertFalse(store.isFinishing());
    }
}
