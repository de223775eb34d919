package tallatro.coloring.view.coloringbook;

import android.app.ProgressDialog;

import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.store.DownloadListener;

class DownloadCompleteListener
  implements DownloadListener
{
  private final ProgressDialog dialog;
  final DownloadServiceConnection connection;

  DownloadCompleteListener(DownloadServiceConnection paramDownloadServiceConnection, ProgressDialog paramProgressDialog) {
	  connection = paramDownloadServiceConnection;
	  this.dialog = paramProgressDialog;
  }

  public void onItemDownloaded(PictureInfo paramPictureInfo)
  {
    if (paramPictureInfo.getCopyright().equals(connection.activity.book.getCopyright()))
      connection.activity.runOnUiThread(new DismissDialogTask(this, this.dialog));
  }
}
