/*
 * Closes the gallery when the back image gets a tap: ImageTouchListener handles the gesture, and
 * GalleryActivity.close() finishes the activity.
 */
package tallatro.coloring.view.gallery;

import android.view.View;
import android.widget.ImageView;

import tallatro.coloring.touch.ImageTouchListener;

class BackTouchListener extends ImageTouchListener {

	private final GalleryActivity activity;

	BackTouchListener(GalleryActivity activity, ImageView imageView) {
		super(imageView);
		this.activity = activity;
	}

	@Override
	public void onTap(View view) {
		activity.close();

	}

}
