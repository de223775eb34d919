/*
 * Tests the coloring book screen opened from the home strip's owned book. A downloaded book shows
 * its four pages without any dialog, and a tap opens the painter on that page. A book not yet
 * downloaded is fetched over Wi-Fi behind a progress dialog and then recorded as downloaded.
 * Without Wi-Fi, the screen shows a toast, switches Wi-Fi on, and its pages open nothing.
 */
package tallatro.coloring.view.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.AdapterView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import tallatro.coloring.AppSettings;
import tallatro.coloring.HostTest;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.view.painting.PainterActivity;

public class ColoringBookTest extends HostTest {

    /** Taps the owned book on the home strip and returns the intent it starts. */
    private Intent openFromHome() {
        // 4 is the order code of the owned book's item on the home strip.
        Intent intent = tapHomeStrip(4);
        assertEquals(ColoringBookActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AdapterView<?> grid(ColoringBookActivity book) {
        return (AdapterView<?>) book.findViewById(R.id.gvColoringBook);
    }

    private static String openedPage(ColoringBookActivity book) {
        Intent painter = nextStarted(book);
        assertEquals(PainterActivity.class.getName(), painter.getComponent().getClassName());
        return ((ColoringData) painter.getSerializableExtra("page")).getImageFile();
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void downloadedBookShowsItsPagesAndOpensThem() {
        own("coloringbook");
        new AppSettings(app).setDownloaded("coloringbook", true);
        ColoringBookActivity book = start(ColoringBookActivity.class, openFromHome());
        assertEquals(4, grid(book).getCount());
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.thumbPageHeight),
                BooksBrowserTest.thumbHeight(grid(book).getAdapter().getView(0, null, grid(book))));
        assertNull(ShadowDialog.getLatestDialog());

        clickItem(grid(book), 2);
        // Position 2 opens page3.png, because page numbers count from 1.
        assertEquals("coloringbook/page3.png", openedPage(book));
    }

    @Test
    public void bookNotYetDownloadedDownloadsOnWifiBehindAProgressDialog() {
        own("coloringbook");
        // The network is mobile while the home strip is tapped, and becomes Wi-Fi only after that,
        // before the book screen is built.
        activeNetwork(ConnectivityManager.TYPE_MOBILE);
        Intent intent = openFromHome();
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        StandInServer.start();
        // Both StandInServer.start and hostDownloadService run before the activity is built, so
        // that its service binding gets the DownloadService binder.
        hostDownloadService();

        // Started without idling, so the download cannot have finished yet.
        Robolectric.buildActivity(ColoringBookActivity.class, intent).create().start();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // waitFor keeps idling the looper while the download runs, so its completion can dismiss
        // the dialog.
        waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        // AppSettings now records the book as downloaded, which is what the downloaded-book test
        // sets up by hand.
        assertTrue(new AppSettings(app).isDownloaded("coloringbook"));
    }

    @Test
    public void withoutWifiNothingDownloadsWifiIsSwitchedOnAndPagesStayShut() {
        own("coloringbook");
        activeNetwork(ConnectivityManager.TYPE_MOBILE);
        Intent intent = openFromHome();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched off before the screen starts; the assertion after start shows that the
        // screen turned it back on.
        wifi.setWifiEnabled(false);

        ColoringBookActivity book = start(ColoringBookActivity.class, intent);
        assertEquals(app.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.isWifiEnabled());
        // No progress dialog appears, because no download began.
        assertNull(ShadowDialog.getLatestDialog());

        clickItem(grid(book), 0);
        assertEquals(app.getString(R.string.downloading_book_no_internet_connection), ShadowToast.getTextOfLatestToast());
        // The tap started no painter, so nextStarted returns null.
        assertNull(nextStarted(book));
    }
}
