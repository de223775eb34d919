package tallatro.coloring.view.coloringbook;

import android.app.ProgressDialog;

import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.store.DownloadListener;

class DownloadCompleteListener
  implements DownloadListener
{
  private final ProgressDialog dialog;
  final DownloadServiceConnection connection;

  DownloadCompleteListener(DownloadServiceConnection connection, ProgressDialog dialog) {
	  this.connection = connection;
	  this.dialog = dialog;
  }

  public void onItemDownloaded(PictureInfo pictureInfo)
  {
    if (pictureInfo.getCopyright().equals(connection.activity.book.getCopyright()))
      connection.activity.runOnUiThread(new DismissDialogTask(this, this.dialog));
  }
}
