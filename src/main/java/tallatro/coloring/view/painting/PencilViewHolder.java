/*
 * Caches a pencil row's icon, lock and lockup image views for reuse.
 */
package tallatro.coloring.view.painting;

import android.widget.ImageView;

class PencilViewHolder {
	ImageView icon;
	ImageView lock;
    ImageView lockup;
}
