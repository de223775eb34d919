/*
 * Opens the painter for the current page when the big preview image is clicked, through
 * GalleryActivity.openPainter().
 */
package tallatro.coloring.view.gallery;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

	private final GalleryActivity activity;

	PreviewClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPainter();
	}

}
