/*
 * Loads the current page's preview at screen width and shows it in the big image, scaled to fit
 * the view's width.
 */
package tallatro.coloring.view.gallery;

import android.graphics.Color;
import android.graphics.Matrix;
import android.view.Display;

class PreviewLoader implements Runnable {

	private final GalleryActivity activity;


	PreviewLoader(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		
		try {
			String key = "preview_" + activity.currentPage.getId();
			// Removing the cache entry first forces a fresh load of this page's preview.
			activity.imageLoader.removeFromCache(key);
			
			activity.previewBitmap = activity.imageLoader.loadDrawable(key,
					screenWidth, Integer.MAX_VALUE, false).getBitmap();
		} catch (Exception e) {
			// A preview that can't be loaded leaves the big image empty.
			activity.bigImage.setImageDrawable(null);
			return;
		}
		
		// One scale factor on both axes keeps the aspect ratio: a 720-wide view and a 480-wide
		// bitmap give 1.5.
		final float widthMatch = (float) activity.bigImage.getWidth() / (float) activity.previewBitmap.getWidth();
		Matrix adjustWidth = new Matrix();
		adjustWidth.postScale(widthMatch, widthMatch);
		activity.bigImage.setBackgroundColor(Color.WHITE);
		activity.bigImage.setImageMatrix(adjustWidth);
		activity.bigImage.setImageBitmap(activity.previewBitmap);
	}
}
