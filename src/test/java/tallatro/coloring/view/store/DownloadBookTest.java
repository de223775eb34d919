package tallatro.coloring.view.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;
import tallatro.coloring.AppSettings;
import tallatro.coloring.HostTest;
import tallatro.coloring.view.index.IndexActivity;

public class DownloadBookTest extends HostTest {

    @Test
    public void ownedBookIsFetchedIntoFilesMarkedDownloadedAndHomeRefreshes() throws Exception {
        own("coloringbook");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StandInServer.start();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.onBind(null));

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
