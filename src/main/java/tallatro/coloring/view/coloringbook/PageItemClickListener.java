package tallatro.coloring.view.coloringbook;

import android.view.View;
import android.widget.AdapterView;

class PageItemClickListener implements AdapterView.OnItemClickListener {
	final ColoringBookActivity activity;

	PageItemClickListener(ColoringBookActivity paramColoringBookActivity) {
		activity = paramColoringBookActivity;
	}

	/**
	 * Forwards grid clicks so the download and unlock check in onPageClicked applies.
	 */
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt,
			long pLong) {
		activity.onPageClicked(paramAdapterView, paramView, paramInt, pLong);
	}
}
