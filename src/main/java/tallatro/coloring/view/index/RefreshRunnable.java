/*
 * Runs on the UI thread and rebuilds the options strip after a download completes.
 */
package tallatro.coloring.view.index;

class RefreshRunnable implements Runnable {
    final DownloadCallback owner;

    RefreshRunnable(DownloadCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.connection.activity.loadOptions();
    }
}
