/*
 * Adapter for the horizontal options strip. It holds the OptionItem list built by loadOptions,
 * inflates one row per item and loads each item's icon path through the inherited loadImage. The
 * image size, fallback path and crop setting go to the base class. A row's thumbnail view is shown
 * only for selected items, which in loadOptions means the import item when the tools pack is
 * missing.
 */
package tallatro.coloring.view.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncBaseAdapter;

import java.util.List;

import tallatro.coloring.dto.OptionItem;

public class OptionsAdapter extends AsyncBaseAdapter {

    private Context context;
    /**
     * The list is kept as given and must hold OptionItem objects, because getOption casts each
     * entry.
     */
    private List items;

    public OptionsAdapter(Context context, List items, int imageWidth, int imageHeight, String fallbackSource, boolean cropToFit) {
        super(context, imageWidth, imageHeight, fallbackSource, cropToFit);
        this.context = context;
        this.items = items;
    }

    public OptionItem getOption(int position) {
        return (OptionItem) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart; clicks are resolved by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        // A recycled row reuses the holder kept in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_index, null);
            holder = new OptionViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.icThumbnail);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        OptionItem option = (OptionItem) items.get(position);
        // A null entry leaves a recycled row showing its previous icon and thumbnail state.
        if (option != null) {
            String icon = option.getIcon();
            loadImage(icon, holder.icon);
            if (option.isSelected()) {
                holder.thumbnail.setVisibility(View.VISIBLE);
            } else {
                holder.thumbnail.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

}
