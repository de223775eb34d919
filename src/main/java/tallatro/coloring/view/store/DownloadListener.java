/*
 * Callback that DownloadThread invokes after every download attempt, whether the attempt succeeded
 * or failed.
 */
package tallatro.coloring.view.store;

import tallatro.coloring.dto.PictureInfo;

public interface DownloadListener {

	void onItemDownloaded(PictureInfo pictureInfo);
	
}
