/*
 * Passes a click on the delete icon to GalleryActivity.confirmDelete(), which asks before anything
 * is removed.
 */
package tallatro.coloring.view.gallery;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	private final GalleryActivity activity;

	DeleteClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDelete();
	}
}
