/*
 * Runs one item download for DownloadService: main packs first, then previews. The item is marked
 * as downloaded in AppSettings only if the main packs succeed.
 */
package tallatro.coloring.view.store;

import tallatro.coloring.AppSettings;
import tallatro.coloring.dto.PictureInfo;

/**
 * Downloads an item and its previews.
 *
 */
class DownloadThread extends Thread {

    final DownloadService service;
    private final PictureInfo item;

    DownloadThread(DownloadService downloadService, PictureInfo pictureInfo) {
        super();
        service = downloadService;
        item = pictureInfo;
    }

    @Override
    public void run() {
        PackDownloader packDownloader = new PackDownloader(service.getApplicationContext());
        try {
            packDownloader.downloadItemPacks(item); // Download main packs.
            try {
                // A failure in the previews is only printed, so the item is still marked as
                // downloaded.
                packDownloader.downloadItemPreviews(item); // Download preview packs.
            } catch (Exception f) {
                f.printStackTrace();
            }

            AppSettings appSettings = new AppSettings(service.getApplicationContext());
            appSettings.setDownloaded(item.getCopyright(), true);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the item always leaves the in-progress list
            // and the listener always hears back.
            service.downloadingItems.remove(item.getCopyright());
            service.listener.onItemDownloaded(item);
        }
    }

}
