/*
 * Binder returned from DownloadService.onBind, so that bound clients can reach the service
 * instance through getService.
 */
package tallatro.coloring.view.store;

import android.os.Binder;

public class DownloadBinder extends Binder{

	final DownloadService service;
	
	public DownloadBinder(DownloadService downloadService) {
		service = downloadService;
	}
	
	public DownloadService getService(){
		return service;
	}
}
