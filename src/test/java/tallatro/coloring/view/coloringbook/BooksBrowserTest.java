/*
 * Tests the books browser reached from the home strip. It lists one row per book not yet owned,
 * each with a horizontal page list in which the first two pages are free and the rest show a lock.
 * A free page opens the painter on that page's image, and a locked one opens the unlock screen for
 * its book. Owned books drop out, and with none left the browser closes itself.
 */
package tallatro.coloring.view.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import tallatro.coloring.AppSettings;
import tallatro.coloring.HostTest;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.painting.PainterActivity;
import tallatro.coloring.view.store.UnlockActivity;

public class BooksBrowserTest extends HostTest {

    /** Taps the strip's browse item on the home screen and opens the screen it starts. */
    private BooksBrowserActivity browse() {
        // 6 is the order code of the browse item among the home strip's options.
        Intent intent = tapHomeStrip(6);
        assertEquals(BooksBrowserActivity.class.getName(), intent.getComponent().getClassName());
        return start(BooksBrowserActivity.class, intent);
    }

    private static ViewGroup rows(BooksBrowserActivity browser) {
        return (ViewGroup) browser.findViewById(R.id.llContainer);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvBookTitle)).getText().toString();
    }

    /** A page thumbnail's height, as decoded for its view. */
    static int thumbHeight(View thumb) {
        // Reads the decoded bitmap's height from the thumbnail's ImageView; the casts fail unless
        // it holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) thumb.findViewById(R.id.ivImage)).getDrawable()).getBitmap().getHeight();
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void rowPerUnownedBookWithLockedPaidPages() {
        BooksBrowserActivity browser = browse();
        assertEquals(2, rows(browser).getChildCount());
        assertEquals("Coloring Book", title(rows(browser).getChildAt(0)));
        assertEquals("Animals", title(rows(browser).getChildAt(1)));

        AdapterView<?> pages = (AdapterView<?>) rows(browser).getChildAt(0).findViewById(R.id.hlvPages);
        assertEquals(4, pages.getCount());
        for (int i = 0; i < 4; i++) {
            View thumb = pages.getAdapter().getView(i, null, pages);
            // Pages 0 and 1 hide the lock with INVISIBLE, so it still takes its space; from page 2
            // on, the lock is VISIBLE.
            assertEquals(i < 2 ? View.INVISIBLE : View.VISIBLE, thumb.findViewById(R.id.lock).getVisibility());
            assertEquals(app.getResources().getDimensionPixelSize(R.dimen.thumbPageHeight), thumbHeight(thumb));
        }

        clickItem(pages, 0);
        Intent painter = nextStarted(browser);
        assertEquals(PainterActivity.class.getName(), painter.getComponent().getClassName());
        // Position 0 opens page1.png, because file names count from 1.
        assertEquals("coloringbook/page1.png", ((ColoringData) painter.getSerializableExtra("page")).getImageFile());

        clickItem(pages, 2);
        Intent unlock = nextStarted(browser);
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("coloringbook", ((PictureInfo) unlock.getSerializableExtra("selectedColoringItem")).getCopyright());

        click(browser.findViewById(R.id.ivBack));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void ownedBooksAreLeftOutAndNoneLeftCloses() {
        own("coloringbook");
        // coloringbook is both owned and downloaded while animals is neither, so animals is the
        // only row left.
        new AppSettings(app).setDownloaded("coloringbook", true);
        ViewGroup rows = rows(browse());
        assertEquals(1, rows.getChildCount());
        assertEquals("Animals", title(rows.getChildAt(0)));

        own("animals");
        // Once animals is owned too, no row is left, and the browser is already finishing straight
        // after start.
        assertTrue(start(BooksBrowserActivity.class).isFinishing());
    }
}
