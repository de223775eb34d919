package tallatro.coloring.view.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandInServer;
import tallatro.coloring.AppSettings;
import tallatro.coloring.HostTest;
import tallatro.coloring.view.index.IndexActivity;

public class DownloadBookTest extends HostTest {

    @Test
    public void ownedBookIsFetchedIntoFilesMarkedDownloadedAndHomeRefreshes() throws Exception {
        own("coloringbook");
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        StandInServer.start();
        hostDownloadService();

        // Resumed without idling: the service connects, and the download starts, only afterwards.
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).create().start().postCreate(null).resume().get();
        AdapterView<?> strip = (AdapterView<?>) home.findViewById(R.id.hlvOptions);
        Adapter shown = strip.getAdapter();
        waitFor(() -> strip.getAdapter() != shown);
        assertNotSame(shown, strip.getAdapter());

        assertTrue(new AppSettings(app).isDownloaded("coloringbook"));
        for (String name : new String[] {"page1.png", "page2.png", "page3.png", "page4.png", "stickers.xml",
                "sticker1.png", "sticker2.png", "sticker3.png", "sticker4.png"}) {
            assertArrayEquals(name, Files.readAllBytes(new File("stubs/packs/coloringbook", name).toPath()),
                    Files.readAllBytes(new File(app.getFilesDir(), "coloringbook/" + name).toPath()));
        }
    }
}
