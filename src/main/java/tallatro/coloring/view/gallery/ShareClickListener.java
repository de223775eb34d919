/*
 * Sends a click on the share icon to GalleryActivity.onShareClicked, with the clicked view as the
 * menu's anchor.
 */
package tallatro.coloring.view.gallery;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	private final GalleryActivity activity;

	ShareClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onShareClicked(v);
	}

}
