/*
 * Caches the image, lock and badge views of one browser item between getView calls.
 */
package tallatro.coloring.view.coloringbook;

import android.widget.ImageView;

class BrowserViewHolder {
	ImageView image;
	ImageView lock;
	ImageView lockupBadge;
}
