/*
 * Caches the two image views of one inflated option row.
 */
package tallatro.coloring.view.index;

import android.widget.ImageView;

class OptionViewHolder {
    ImageView icon;
    ImageView thumbnail;
}
