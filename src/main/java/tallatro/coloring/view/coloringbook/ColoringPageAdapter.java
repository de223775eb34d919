/*
 * Feeds one book's page thumbnails to a grid, inflating an item layout per page and reusing it
 * through a ViewHolder stored in the view tag. Thumbnails load through the base adapter's
 * loadImage. getItem returns the ColoringData at a position, which is how ColoringBookActivity
 * finds the clicked page.
 */
package tallatro.coloring.view.coloringbook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncBaseAdapter;

import java.util.ArrayList;

import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.PictureInfo;

public class ColoringPageAdapter extends AsyncBaseAdapter {
	private Context context;
	private ArrayList pages;

	/**
	 * The list passed as pages is kept as the pages without copying, so later changes show in
	 * the grid.
	 */
	public ColoringPageAdapter(Context context, PictureInfo book,
			ArrayList pages, int width, int height,
			String emptyResource, boolean pictureInfo) {
		super(context, width, height, emptyResource, false);
		this.context = context;
		this.pages = pages;
	}

	public ColoringData getPage(int position) {
		return (ColoringData) this.pages.get(position);
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public Object getItem(int position) {
		return getPage(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item id is 0, so lookups go by position only.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_coloring_book_item,
					null);
			holder = new ViewHolder();

			holder.image = (ImageView) view.findViewById(R.id.ivImage);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ColoringData page = (ColoringData) pages.get(position);
		// A null page leaves the image view untouched, so a recycled view keeps the thumbnail it
		// last showed.
		if (page != null) {
			 loadImage(page.getThumbnail(), holder.image);
		}

		return view;
	}
}
