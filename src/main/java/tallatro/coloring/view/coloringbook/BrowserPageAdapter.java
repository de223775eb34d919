/*
 * Supplies one book's page thumbnails to a horizontal list and reuses item views through a
 * BrowserViewHolder kept in each view's tag. Each bound view loads its thumbnail through the base
 * adapter's loadImage. Unless the adapter was built unlocked, every unfinished page also gets a
 * lock overlay whose image depends on the page's position.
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

public class BrowserPageAdapter extends AsyncBaseAdapter {
	private Context context;
	/**
	 * When true, no page gets a lock overlay, whatever its finished state.
	 */
	private boolean unlocked;
	private ArrayList pages;

	public BrowserPageAdapter(Context context, PictureInfo book,
			ArrayList pages, boolean unlocked, int width, int height,
			String emptyResource) {
		super(context, width, height, emptyResource, false);
		this.context = context;
		this.unlocked = unlocked;
		this.pages = pages;
	}

	private void setFirstLockOverlay(BrowserViewHolder holder) {
		holder.lock.setImageResource(R.drawable.lock_first_overlay);
	}

	private void setMiddleLockOverlay(BrowserViewHolder holder) {
		holder.lock.setImageResource(R.drawable.lock_middle_overlay);
	}

	/**
	 * Only the last-position overlay shows the lockup badge. getView hides the badge again for
	 * every bound page, so a recycled view does not keep it.
	 */
	private void setLastLockOverlay(BrowserViewHolder holder) {
		holder.lock.setImageResource(R.drawable.lock_last_overlay);
		holder.lockupBadge.setVisibility(View.VISIBLE);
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

	/**
	 * Every item reports id 0, so clicks are resolved by position through getPage.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BrowserViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_browser_coloring_book_item, null);
			holder = new BrowserViewHolder();

			holder.image = (ImageView) view.findViewById(R.id.ivImage);
			holder.lock = (ImageView) view.findViewById(R.id.lock);
			holder.lockupBadge = (ImageView) view.findViewById(R.id.booksLockup);
			
			view.setTag(holder);
		} else {
			holder = (BrowserViewHolder) view.getTag();
		}
		ColoringData page = (ColoringData) pages.get(position);
		if (page != null) {
			holder.lockupBadge.setVisibility(View.GONE);
			if (!unlocked && !page.isFinished()) {				
				holder.lock.setVisibility(View.VISIBLE);
				// Position 2 gets the first overlay, the last position gets the last overlay and
				// badge, and any other position gets the middle one. With 5 pages, position 4 gets
				// the last overlay. Position 2 is tested first, so in a 3-page book it takes the
				// first overlay, not the last.
				if (position == 2) {
					setFirstLockOverlay(holder);
				} else {
					if (position + 1 == getCount()) {
						setLastLockOverlay(holder);
					} else {
						setMiddleLockOverlay(holder);
					}
				}
			} else {
				holder.lock.setVisibility(View.INVISIBLE);
			}			
			 loadImage(page.getThumbnail(), holder.image);
		}

		return view;
	}
}
