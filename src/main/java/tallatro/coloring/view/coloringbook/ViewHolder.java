/*
 * Caches the thumbnail ImageView of one grid item between ColoringPageAdapter getView calls.
 */
package tallatro.coloring.view.coloringbook;

import android.widget.ImageView;

class ViewHolder {
	ImageView image;

}
