/*
 * Passes each click on a preview strip entry unchanged to GalleryActivity.onPreviewSelected, which
 * handles both the pager markers and page selection.
 */
package tallatro.coloring.view.gallery;

import android.view.View;
import android.widget.AdapterView;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {

	private final GalleryActivity activity;

	PreviewItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long item) {
		activity.onPreviewSelected(parent, view, position, item);
	}
}
