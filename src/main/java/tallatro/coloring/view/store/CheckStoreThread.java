/*
 * Runs for DownloadService.checkStore on its own thread and calls onStoreChecked only when
 * NetUtils reports a Wi-Fi connection; otherwise it ends without a callback.
 */
package tallatro.coloring.view.store;

import tallatro.coloring.NetUtils;

class CheckStoreThread extends Thread {

    final DownloadService service;

    CheckStoreThread(DownloadService downloadService) {
        super();
        service = downloadService;
    }

    @Override
    public void run() {
        // if there is a wifi connection
        if (NetUtils.isWifiConnected(service.getApplicationContext())) {
            service.onStoreChecked();
        }
    }

}
