/*
 * Drives the gallery's share button under Robolectric with native graphics, checking that each
 * entry of its popup (mail, export one, export all) produces the matching intent, dialog or file,
 * and that the button depends on owning the tools pack and on mounted external storage. Each test
 * first sets what is owned and the storage state, saves red drawings and opens the gallery, then
 * goes through pickShareAction, which opens the popup and taps an entry by position. Results are
 * read back from the started intent, the latest dialog or toast, and the listing of the public
 * Pictures directory.
 */
package tallatro.coloring.view.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import tallatro.coloring.HostTest;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.store.UnlockActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends HostTest {

    /** Opens the share popup and taps its entry at the given position (mail, export, export all). */
    private void pickShareAction(GalleryActivity gallery, int position) {
        click(gallery.findViewById(R.id.ivShare));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The popup must be showing after the share icon is tapped and closed after an entry is
        // tapped, so a popup that stays open fails here before any result is checked.
        assertTrue(popup.isShowing());
        // Entries are the children of the tracks view inside the popup's content, so position 0 is
        // mail, 1 export one and 2 export all.
        click(((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(position));
        assertFalse(popup.isShowing());
    }

    private static String[] pictures() {
        // File.list returns null when the directory does not exist, so an absent Pictures folder
        // counts as zero files, the same as an empty one.
        String[] names = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void mailExportAndExportAll() throws Exception {
        own("toolspack");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A handler for ACTION_SEND with type plain/text is registered so the package manager can
        // resolve the mail intent; its package and class names only need to resolve.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.example";
        mailApp.activityInfo.name = "mail.example.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("plain/text"), mailApp);
        GalleryTest.saveDrawings(app, Color.RED);
        GalleryActivity gallery = GalleryTest.openGallery(app);

        // Mail: a send intent carrying the drawing as a PNG file.
        pickShareAction(gallery, 0);
        Intent mail = nextStarted(gallery);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The attachment is opened by its Uri path, decoded as a bitmap and its centre pixel
        // compared with the saved red, so an empty or undecodable file fails.
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(attached.getPath()));
        GalleryTest.assertColour(Color.RED, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));

        // Export all: a progress dialog while the drawings are saved to Pictures.
        pickShareAction(gallery, 2);
        // The task may finish before the test looks, so the dialog is checked as shown, not showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        // The dialog must be the one the gallery holds in exportDialog, which ties the dialog that
        // was shown to the export rather than to any other dialog.
        assertSame(gallery.exportDialog, progress);
        // Blocks until the export has dismissed its dialog, so the file count below is read only
        // after saving is done.
        waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        // After export all, Pictures holds one file; the single export below adds a second, giving
        // two.
        assertEquals(1, pictures().length);

        // Export one: saved to Pictures with a toast.
        pickShareAction(gallery, 1);
        assertEquals(app.getString(R.string.saved_into_gallery), ShadowToast.getTextOfLatestToast());
        assertEquals(2, pictures().length);
    }

    @Test
    public void shareNeedsTheToolsPackAndStorage() throws Exception {
        // Storage is marked removed before the gallery opens, so the later export attempt finds no
        // mounted card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        GalleryTest.saveDrawings(app, Color.RED);
        GalleryActivity gallery = GalleryTest.openGallery(app);

        // Without the tools pack: a lock on the button, and a tap opens the unlock screen for it.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.lockShare).getVisibility());
        click(gallery.findViewById(R.id.ivShare));
        Intent unlock = nextStarted(gallery);
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        // The unlock intent carries a PictureInfo under selectedColoringItem, and its getCopyright
        // names the item to unlock, here toolspack.
        assertEquals("toolspack", ((PictureInfo) unlock.getSerializableExtra("selectedColoringItem")).getCopyright());

        // With it: no lock, the popup opens; without mounted storage an action only tells so.
        own("toolspack");
        // The gallery is opened again so that it starts with the tools pack already owned.
        gallery = GalleryTest.openGallery(app);
        assertEquals(View.GONE, gallery.findViewById(R.id.lockShare).getVisibility());
        pickShareAction(gallery, 1);
        // With storage removed, export one starts nothing, shows need_sdcard and leaves Pictures
        // empty.
        assertNull(nextStarted(gallery));
        assertEquals(app.getString(R.string.need_sdcard), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pictures().length);
    }
}
