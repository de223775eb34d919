/*
 * Keeps a row's icon view in its tag so PreviewAdapter can skip repeated lookups.
 */
package tallatro.coloring.view.gallery;

import android.widget.ImageView;

class ViewHolder {

	ImageView icon;
}
