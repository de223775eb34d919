/*
 * Receives the download service's notice that an item finished, ignores which item it was, and
 * posts a RefreshRunnable to the activity's UI thread so loadOptions rebuilds the options strip
 * there.
 */
package tallatro.coloring.view.index;

import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.store.DownloadListener;

class DownloadCallback implements DownloadListener {
    final DownloadServiceConnection connection;

    DownloadCallback(DownloadServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onItemDownloaded(PictureInfo pictureInfo) {
        connection.activity.runOnUiThread(new RefreshRunnable(this));
    }
}
