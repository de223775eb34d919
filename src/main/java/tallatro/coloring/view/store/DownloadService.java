package tallatro.coloring.view.store;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import tallatro.coloring.dto.PictureInfo;

public class DownloadService extends Service {
	
	/**
	 * DownloadThread calls this without a null check when it ends, so setListener must be called
	 * before download.
	 */
	DownloadListener listener;
	
	private final IBinder binder = new DownloadBinder(this);

	List downloadingItems = Collections.synchronizedList(new LinkedList());

	public void checkStore(){
		new CheckStoreThread(this).start();
	}

	final void onStoreChecked(){
	}

	public void download(PictureInfo pictureInfo) {
		downloadingItems.add(pictureInfo.getCopyright());
		new DownloadThread(this, pictureInfo).start();
	}
	
	public void setListener(DownloadListener aListener){
		listener = aListener;
	}

	public boolean isDownloading(PictureInfo pictureInfo) {
		return (downloadingItems.contains(pictureInfo.getCopyright()));
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkStore();
		return super.onStartCommand(intent, flags, startId);
	}

}
