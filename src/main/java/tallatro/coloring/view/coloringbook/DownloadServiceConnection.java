/*
 * Links ColoringBookActivity to DownloadService. Once the service is bound, the connection unwraps
 * it from the DownloadBinder and registers a DownloadCompleteListener that carries the progress
 * dialog. It then starts downloading the activity's book unless the service already reports that
 * book as downloading.
 */
package tallatro.coloring.view.coloringbook;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import tallatro.coloring.view.store.DownloadBinder;
import tallatro.coloring.view.store.DownloadService;

class DownloadServiceConnection
  implements ServiceConnection
{
  private final ProgressDialog dialog;
  final ColoringBookActivity activity;
  private DownloadService service;

  DownloadServiceConnection(ColoringBookActivity activity, ProgressDialog dialog) {
	  this.activity = activity;
	  this.dialog = dialog;
  }

  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    DownloadBinder downloadBinder = (DownloadBinder)binder;
    this.service = downloadBinder.getService();
    // The listener is registered before download is called, so it is already in place when the
    // download begins.
    this.service.setListener(new DownloadCompleteListener(this, this.dialog));
    if (!this.service.isDownloading(this.activity.book))
      this.service.download(this.activity.book);
  }

  public void onServiceDisconnected(ComponentName name)
  {
  }
}
