/*
 * Supplies sticker list rows from a list of StickerItem objects, reusing rows through
 * StickerViewHolder and loading icons with loadImage. Visible items are unlocked, and only the one
 * at selectedIndex gets the highlight. Hidden items get a lock overlay whose piece depends on
 * lockedIndex and on the list end. Both indexes are set from outside and take effect when rows are
 * next bound.
 */
package tallatro.coloring.view.painting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncBaseAdapter;

import java.util.List;

import tallatro.coloring.dto.StickerItem;

/**
 * Adapter for stickers. Each StickerItem' visibility decides its lock state, and the selected
 * sticker gets a highlight background.
 */
public class StickerAdapter extends AsyncBaseAdapter
{
    /**
     * Raw list; getView casts elements to StickerItem, while getItem returns them uncast.
     */
    private List items;
    private Context context;

    private int selectedIndex;
    /**
     * Row that gets the first lock piece; 0 until setLockedIndex is called.
     */
    private int lockedIndex;

    /**
     * Loaded once in the constructor; the same instance is set on whichever row is selected.
     */
    private final Drawable selectedBackground;

    public StickerAdapter(Context context, List items, int coloringItemWidth, int coloringItemHeight, String emptyResource) {
        super(context, coloringItemWidth, coloringItemHeight, emptyResource, true);
        selectedBackground = context.getResources().getDrawable(R.drawable.item_selected_bg);
        this.context = context;
        this.items = items;
    }

    private void applyFirstLock(StickerViewHolder holder) {
        holder.lock.setImageResource(R.drawable.small_lock_first_overlay);
    }

    private void applyMiddleLock(StickerViewHolder holder) {
        holder.lock.setImageResource(R.drawable.small_lock_middle_overlay);
    }

    /**
     * Only the final locked row shows lockup; getView hides it at the start of each bind.
     */
    private void applyLastLock(StickerViewHolder holder) {
        holder.lock.setImageResource(R.drawable.small_lock_last_overlay);
        holder.lockup.setVisibility(View.VISIBLE);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setLockedIndex(int lockedIndex) {
        this.lockedIndex = lockedIndex;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        StickerViewHolder holder;

        // New rows inflate the layout and cache their views in a holder tag; recycled rows reuse
        // that holder.
        if (rowView == null) {
            rowView = View.inflate(context, R.layout.stickers_adapter, null);
            holder = new StickerViewHolder();

            holder.icon = (ImageView) rowView.findViewById(R.id.imgIcon);
            holder.background = rowView.findViewById(R.id.llIcon);
            holder.lock = (ImageView) rowView.findViewById(R.id.imgLock);
            holder.lockup = (ImageView) rowView.findViewById(R.id.stickersLockup);
            rowView.setTag(holder);
        } else {
            holder = (StickerViewHolder) rowView.getTag();
        }

        StickerItem drawingItem = (StickerItem) items.get(position);
        if (drawingItem != null)
        {
            loadImage(drawingItem.getImagePath(), holder.icon);
            holder.lockup.setVisibility(View.GONE);

            if (drawingItem.isVisible()) {

                // INVISIBLE keeps the lock's layout space, unlike the GONE used for pencils.
                holder.lock.setVisibility(View.INVISIBLE);
                if (position == selectedIndex) {
                    holder.background.setBackgroundDrawable(selectedBackground);
                } else {

                    // Cleared because a recycled row may have been the selected one.
                    holder.background.setBackgroundDrawable(null);
                }
            } else {

                holder.lock.setVisibility(View.VISIBLE);
                // Locked rows never show the highlight, even at selectedIndex.
                holder.background.setBackgroundDrawable(null);
                // Example: with lockedIndex 5 and 8 items, hidden row 5 gets the first piece,
                // hidden row 7 the last, other hidden rows the middle; lockedIndex wins over the
                // list end.
                if (lockedIndex == position) {

                    applyFirstLock(holder);
                } else if (position + 1 == getCount()) {
                    applyLastLock(holder);
                } else {

                    applyMiddleLock(holder);
                }
            }
        }

        return rowView;
    }
}
