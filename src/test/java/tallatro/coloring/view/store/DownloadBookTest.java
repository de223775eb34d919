/*
 * Checks that opening the home screen, with the coloring book and animals passed to own, Wi-Fi up
 * and the pack server and download service running, fetches the coloring book's files into app
 * storage, records both books as downloaded and gives the home strip a new adapter. The activity
 * is resumed without idling, so the strip's first adapter can be captured before the download
 * changes it. Later, destroying the activity must leave no bound service connections.
 */
package tallatro.coloring.view.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import tallatro.coloring.AppSettings;
import tallatro.coloring.HostTest;
import tallatro.coloring.view.index.IndexActivity;

public class DownloadBookTest extends HostTest {

    @Test
    public void ownedBookIsFetchedIntoFilesMarkedDownloadedAndHomeRefreshes() throws Exception {
        own("coloringbook", "animals");
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        StandInServer.start();
        hostDownloadService();

        // Resumed without idling: the service connects, and the download starts, only afterwards.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).create().start().postCreate(null).resume();
        AdapterView<?> strip = (AdapterView<?>) controller.get().findViewById(R.id.hlvOptions);
        Adapter shown = strip.getAdapter();
        AppSettings settings = new AppSettings(app);
        // The three conditions are polled as one, so the asserts that follow run only after both
        // books are recorded and the strip was rebuilt, whichever of these happened last.
        waitFor(() -> strip.getAdapter() != shown && settings.isDownloaded("coloringbook") && settings.isDownloaded("animals"));
        assertNotSame(shown, strip.getAdapter());

        assertTrue(settings.isDownloaded("coloringbook"));
        assertTrue(settings.isDownloaded("animals"));
        // Each book bound the service; closing the home screen unbinds them all.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        for (String name : new String[] {"page1.png", "page2.png", "page3.png", "page4.png", "stickers.xml",
                "sticker1.png", "sticker2.png", "sticker3.png", "sticker4.png"}) {
            // The first argument names the file in a failure message. The expected bytes come from
            // stubs/packs/coloringbook, which StandInServer serves, and the actual ones come from
            // the app's files directory.
            assertArrayEquals(name, Files.readAllBytes(new File("stubs/packs/coloringbook", name).toPath()),
                    Files.readAllBytes(new File(app.getFilesDir(), "coloringbook/" + name).toPath()));
        }
    }
}
