/*
 * Maps the ids of the three share-menu items built in GalleryActivity (1 mail, 2 export, 3 export
 * all) to exportPage; any other id does nothing.
 */
package tallatro.coloring.view.gallery;

import tallatro.coloring.view.popup.ActionPopupMenu;
import tallatro.coloring.view.popup.OnActionSelectedListener;

class ExportMenuListener implements OnActionSelectedListener {

	private final GalleryActivity activity;

	ExportMenuListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionSelected(ActionPopupMenu source, int position,
			int action) {
		if (action == 1) {
			activity.exportPage(1);
		} else if (action == 2) {
			activity.exportPage(2);
		} else if (action == 3) {
			activity.exportPage(3);
		}
	}
}
