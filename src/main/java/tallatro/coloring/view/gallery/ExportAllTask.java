/*
 * Exports every stored page to the device pictures in the background while progress dialog 222
 * shows a percentage. onPreExecute shows the dialog on the UI thread, doInBackground loads, saves
 * and frees each page and publishes progress, onProgressUpdate moves the bar, and onPostExecute
 * dismisses it.
 */
package tallatro.coloring.view.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import tallatro.coloring.ImageSharer;

class ExportAllTask extends AsyncTask<Void, Integer, Void> {

	private final GalleryActivity activity;

	ExportAllTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		ImageSharer sharer = new ImageSharer(activity.appContext);
		int[] fileIds = activity.pageRepository.listFileIds();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Decodes at full size in RGB_565, two bytes per pixel and no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		// Progress is the share done before the current file: 4 files report 0, 25, 50 and 75.
		// With no files the loop never runs, so there is no division by zero.
		for (int i = 0; i < fileIds.length; i++) {
			int fileId = fileIds[i];
			try {
				Bitmap pageBitmap = activity.bitmapLoader.loadPreview(activity.activityContext,
						options, fileId);
				sharer.saveToPictures(pageBitmap);
				// Frees this page's pixels before the next page is decoded.
				pageBitmap.recycle();
				pageBitmap = null;
				// update progress bar
				publishProgress((i * 100) / fileIds.length);
			} catch (Exception e) {
				// A page that fails is skipped, and the loop goes on with the next file.
				e.printStackTrace();
			}
		}

		return null;

	}

	@Override
	protected void onPostExecute(Void res) {

		activity.dismissDialog(222);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		activity.exportDialog.setProgress(values[0]);
	}

	@Override
	protected void onPreExecute() {
		activity.showDialog(222);
	}

}
