/*
 * Forwards grid item clicks to ColoringBookActivity.onPageClicked with the same arguments; that
 * method checks the book's state and opens the page.
 */
package tallatro.coloring.view.coloringbook;

import android.view.View;
import android.widget.AdapterView;

class PageItemClickListener implements AdapterView.OnItemClickListener {
	final ColoringBookActivity activity;

	PageItemClickListener(ColoringBookActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.onPageClicked(parent, view, position, id);
	}
}
