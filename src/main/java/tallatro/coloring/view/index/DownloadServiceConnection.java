/*
 * Binds IndexActivity to DownloadService for one book. Once connected, it installs a
 * DownloadCallback as the service listener. It starts the book's download unless the service
 * already reports that book in progress. It keeps the activity's serviceBound flag in step with
 * the connection.
 */
package tallatro.coloring.view.index;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.store.DownloadBinder;
import tallatro.coloring.view.store.DownloadService;

class DownloadServiceConnection implements ServiceConnection {
    final IndexActivity activity;
    private final PictureInfo book;
    private DownloadService service;

    DownloadServiceConnection(IndexActivity activity, PictureInfo pictureInfo) {
        this.activity = activity;
        book = pictureInfo;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        DownloadBinder binder = (DownloadBinder) service;
        this.service = binder.getService();
        this.service.setListener(new DownloadCallback(this));
        // This check stops a second download of the same book when loadOptions binds again for it
        // before the first one finishes.
        if (!this.service.isDownloading(book)) {
            this.service.download(book);
        }
        activity.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        activity.serviceBound = false;
    }
}
