/*
 * Fetches named packs over HTTP into the app's files directory and works out which packs belong to
 * a picture. downloadItemPacks asks ContentLoader for the picture's pages and downloads each page
 * image. downloadItemPreviews fetches the stickers pack first, then each sticker image that
 * ContentLoader lists. A pack already on disk is skipped unless force is set, and failures reach
 * the caller as unchecked exceptions.
 */
package tallatro.coloring.view.store;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.dto.StickerItem;

public class PackDownloader {

    private Context context;

    public PackDownloader(Context context) {
        this.context = context;
    }

    /**
     * A pack counts as downloaded when a file with its name exists under the files directory; its
     * size and content are not checked.
     */
    private boolean isPackDownloaded(String packName){

        String localPath = context.getFilesDir().getAbsolutePath() +  File.separator + packName;

        File pack = new File(localPath);

        return pack.exists();
    }

    public void downloadPack(String packName, boolean force) {
        try {
            if (!isPackDownloaded(packName) || force) {

                HttpURLConnection connection = (HttpURLConnection)new URL("http://storage.example/coloringstore/store/packs/" + packName).openConnection(Proxy.NO_PROXY);
                connection.setRequestMethod("GET");
                connection.connect();
                try (InputStream in = connection.getInputStream()) {

                    // Pack names may contain separators, so the path is split at the last one and
                    // the parent directories are created first; for the name a/b.png, the file
                    // b.png is written into filesDir/a.
                    String fileName = context.getFilesDir().getAbsolutePath() + File.separator + packName;
                    int slashIndex = fileName.lastIndexOf(File.separator);
                    String filePart = fileName.substring(slashIndex + 1);
                    String pathPart = fileName.substring(0, slashIndex);
                    File parentDir = new File(pathPart);
                    parentDir.mkdirs();

                    File file = new File(parentDir, filePart);

                    // Opened with append set to false, so an existing or partial file is
                    // overwritten from the start.
                    try (OutputStream os = new FileOutputStream(file, false)) {
                        // Read the file.
                        byte[] bytes = new byte[1024];
                        // read returns the number of bytes filled, up to 1024, or -1 at the end of
                        // the stream, and only that many bytes are written on each turn.
                        for (int i = in.read(bytes); i != -1; i = in.read(bytes)) {
                            os.write(bytes, 0, i);
                        }
                    }
                } catch (Exception e) {
                    throw e;
                } finally {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            // Pass the failure on to the caller without declaring it
            PackDownloader.<RuntimeException>throwUnchecked(e);
        }
    }

    /**
     * Download all packs of a specific picture.
     */
    public void downloadItemPacks(PictureInfo item) {
        // for all pages.
        ContentLoader cl = new ContentLoader(context);
        List<ColoringData> pages = cl.getPages(item);
        for (ColoringData page : pages) {
            String packId = page.getImageFile();
            downloadPack(packId, false);
        }
    }

    /**
     * Download all previews for a pictureinfo item.
     */
    public void downloadItemPreviews(PictureInfo item) {
        ContentLoader cl = new ContentLoader(context);

        String itemPack = item.getStickersXmlPath();

        // Items with no stickers path, or a blank one, have no previews, so nothing is downloaded
        // for them.
        if(itemPack == null || itemPack.trim().length() == 0)
            return;

        downloadPack(item.getStickersXmlPath(), false);
        List<StickerItem> stickers = cl.getStickers(item);
        for (StickerItem tool : stickers) {
            String packId = tool.getImagePath();
            downloadPack(packId, false);
        }
    }

    /**
     * Casting to the inferred type parameter lets a checked exception pass without a throws
     * clause; when it is called as RuntimeException, the compiler accepts it and the caller
     * receives the original exception object.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
