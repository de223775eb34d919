/*
 * Supplies the rows of the pencil list from a list of PencilItem objects. getView reuses rows
 * through PencilViewHolder and loads each icon with the base adapter's loadImage. It gives the
 * selected row a different top padding. Pencils that are neither free nor covered by the tools
 * pack get a lock overlay. selectedIndex is set from outside and takes effect when rows are next
 * bound.
 */
package tallatro.coloring.view.painting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncBaseAdapter;

import java.util.List;

import tallatro.coloring.AppSettings;
import tallatro.coloring.dto.PencilItem;

public class PencilAdapter extends AsyncBaseAdapter
{
    /**
     * Raw list; elements are cast to PencilItem on read, so any other element type throws
     * ClassCastException.
     */
    private List items;
    private Context context;
    /**
     * Row drawn with the selected padding; 0 until setSelectedIndex is called.
     */
    private int selectedIndex;
    /**
     * Asked on every bind whether the tools pack is owned, which unlocks all pencils.
     */
    private AppSettings lockChecker;

    public PencilAdapter(Context context, List items, int width, int height, String emptyResource) {
        super(context, width, height, emptyResource, true);
        this.context = context;
        this.items = items;
        lockChecker = new AppSettings(this.context);
    }

    private void applyFirstLock(PencilViewHolder holder) {
        holder.lock.setImageResource(R.drawable.small_lock_first_overlay);
    }

    private void applyMiddleLock(PencilViewHolder holder) {
        holder.lock.setImageResource(R.drawable.small_lock_middle_overlay);
    }

    /**
     * Only the last locked row shows lockup; getView hides it at the start of every bind, so
     * recycled rows don't keep it.
     */
    private void applyLastLock(PencilViewHolder holder) {
        holder.lock.setImageResource(R.drawable.small_lock_last_overlay);
        holder.lockup.setVisibility(View.VISIBLE);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public PencilItem getPencil(int index) {
        return (PencilItem) items.get(index);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPencil(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        PencilViewHolder holder = null;

        // Only new rows inflate the layout and cache their child views; recycled rows reuse the
        // holder from their tag.
        if (rowView == null) {
            rowView = View.inflate(context, R.layout.adapter_pencils, null);
            holder = new PencilViewHolder();

            holder.icon = (ImageView) rowView.findViewById(R.id.imgIcon);
            holder.lock = (ImageView) rowView.findViewById(R.id.imgLock);
            holder.lockup = (ImageView) rowView.findViewById(R.id.pencilsLockup);
            rowView.setTag(holder);
        } else {
            holder = (PencilViewHolder) rowView.getTag();
        }

        PencilItem drawingItem = (PencilItem) items.get(position);

        if (drawingItem != null)
        {
            loadImage(drawingItem.getImagePath(), holder.icon);

            Resources resources = context.getResources();

            int paddingTopDefault = resources
                    .getDimensionPixelSize(R.dimen.toolPaddingTopDefault);

            int paddingTopWhenSelected = resources
                    .getDimensionPixelSize(R.dimen.toolPaddingTopWhenSelected);

            // Example: with selectedIndex 3, row 3 gets toolPaddingTopWhenSelected and all other
            // rows toolPaddingTopDefault.
            int paddingTop = position != selectedIndex ? paddingTopDefault : paddingTopWhenSelected;

            holder.icon.setPadding(0, paddingTop, 0, 0);
            holder.lockup.setVisibility(View.GONE);

            boolean hasToolsPack = lockChecker.hasToolsPack();

            if (hasToolsPack || drawingItem.isFree()) {

                holder.lock.setVisibility(View.GONE);
            } else {

                holder.lock.setVisibility(View.VISIBLE);
                // Locked rows get one of three overlay pieces: position 9 the first, the final row
                // the last, any other the middle; position 9 gets the first piece even when it is
                // the final row.
                if (position == 9) {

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
