/*
 * Dismisses the download progress dialog. DownloadCompleteListener posts this task through
 * runOnUiThread, so the dismissal runs on the UI thread.
 */
package tallatro.coloring.view.coloringbook;

import android.app.ProgressDialog;

class DismissDialogTask
  implements Runnable
{
  private final ProgressDialog dialog;
  final DownloadCompleteListener listener;

  DismissDialogTask(DownloadCompleteListener listener, ProgressDialog dialog) {
	  this.listener = listener;
	  this.dialog = dialog;
  }

  public void run()
  {
    this.dialog.dismiss();
  }
}
