/*
 * Runs when the delete dialog's positive button is pressed: it removes the current page from the
 * repository, then reloads the preview strip.
 */
package tallatro.coloring.view.gallery;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final GalleryActivity activity;

	DeleteConfirmListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pageRepository.deleteFile(activity.currentPage);
		// With an offset above zero, a list of size 2 holds the back marker plus one other entry,
		// so the offset steps back one page before reloading; offset 10 becomes 0.
		if (activity.pageList.size() == 2 && activity.pageOffset > 0) {
			activity.pageOffset -= activity.pageSize;
		}
		activity.reloadPages();
	}
}
