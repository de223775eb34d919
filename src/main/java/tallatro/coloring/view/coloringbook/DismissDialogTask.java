package tallatro.coloring.view.coloringbook;

import android.app.ProgressDialog;

class DismissDialogTask
  implements Runnable
{
  private final ProgressDialog dialog;
  final DownloadCompleteListener listener;

  DismissDialogTask(DownloadCompleteListener paramDownloadCompleteListener, ProgressDialog paramProgressDialog) {
	  this.listener = paramDownloadCompleteListener;
	  this.dialog = paramProgressDialog;
  }

  /**
   * Runs on the UI thread and only closes the progress dialog.
   */
  public void run()
  {
    this.dialog.dismiss();
  }
}
