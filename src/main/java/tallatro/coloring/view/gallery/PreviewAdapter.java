/*
 * Binds each entry of the gallery's page list to an inflated thumbnail view and loads its image by
 * key through AsyncBaseAdapter.loadImage. Pager markers (-99, -88) get arrow images, and real
 * pages use the "preview_<id>" key that PreviewLoader and GalleryActivity.openPainter also use.
 */
package tallatro.coloring.view.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncBaseAdapter;

import java.util.List;

import tallatro.coloring.dto.ColoringItem;

/**
 * Adapter for "my gallery" items
 * 
 */

public class PreviewAdapter extends AsyncBaseAdapter {

	private Context context;
	/**
	 * Holds the same list object the activity passes in, so getCount and getItem read that list.
	 */
	private List items;

	public PreviewAdapter(Context context, List items, int previewWidth,
			int previewHeight, String nullIcon, boolean cropToFit) {
		super(context, previewWidth, previewHeight, nullIcon, cropToFit);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0; GalleryActivity reads the clicked entry through
		// getItemAtPosition instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view keeps its ViewHolder in its tag, so only new views are inflated and
		// searched.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_gallery, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.imgIcon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ColoringItem mItem = (ColoringItem) items.get(position);
		// pager buttons use arrow icons
		if (mItem.getId() == -99) {	
			loadImage("drawable/arrow_back.png", viewHolder.icon);
		} else if (mItem.getId() == -88) {
			loadImage("drawable/arrow_next.png", viewHolder.icon);
		} else {			
			loadImage("preview_" + mItem.getId(), viewHolder.icon);
		}
		return convertView;
	}
}
