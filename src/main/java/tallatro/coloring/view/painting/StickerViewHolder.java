/*
 * Caches a sticker row's icon, background container, lock and lockup views.
 */
package tallatro.coloring.view.painting;

import android.view.View;
import android.widget.ImageView;

class StickerViewHolder {
	ImageView icon;
	View background;
	ImageView lock;
    ImageView lockup;
}
