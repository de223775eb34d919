/*
 * Click listener that shows or hides a horizontal strip of page thumbnails for one store item
 * inside a given container. Showing reloads the item's pages and sets a new adapter each time.
 * Hiding only switches the button label back and sets the strip to GONE.
 */
package tallatro.coloring.view.store;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.util.ArrayList;

import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.HorizontalListView;
import tallatro.coloring.view.coloringbook.BrowserPageAdapter;

class PagePreviewToggleListener implements View.OnClickListener {
		final StoreActivity activity;

		final private PictureInfo item;
		
		private final TextView txtView;
		private final LinearLayout container;
    	
    	
		
		PagePreviewToggleListener(final StoreActivity activity,final LinearLayout container, final TextView txtView, final PictureInfo item) {
			this.activity = activity;
			this.container = container;
			this.txtView = txtView;
			this.item = item;
		}
		
		public void onClick(View v) {
			HorizontalListView pages = (HorizontalListView) container.findViewById(R.id.hlvPages);
			// The strip's current visibility decides the direction, so repeated taps alternate
			// between showing and hiding.
			if (pages.getVisibility() == View.VISIBLE) {
				txtView.setText(R.string.preview_button);
				pages.setVisibility(View.GONE);
			} else {				
				txtView.setText(R.string.hide_button);
				// Pages are fetched again on every show rather than kept from the previous one.
				final ArrayList<ColoringData> list = new ContentLoader(activity.getApplicationContext()).getPages(item);
				final Resources r = activity.context.getResources();
				// getDimension returns pixels as a float, which is truncated to an int for the
				// adapter.
				final int thumbHeight = (int) r.getDimension(R.dimen.thumbPageHeight);
				// The adapter gets the application context rather than the activity, along with
				// the freshly loaded list and the measured thumbnail height.
				pages.setAdapter(new BrowserPageAdapter(activity.getApplicationContext(), item, list, true, Integer.MAX_VALUE, thumbHeight, "drawable/empty_page.png"));
				pages.setVisibility(View.VISIBLE);
			}
    		
		}
	}
