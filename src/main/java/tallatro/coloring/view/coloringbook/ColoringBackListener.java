/*
 * Finishes ColoringBookActivity when the back image is tapped. The image view is handed to the
 * ImageTouchListener base constructor.
 */
package tallatro.coloring.view.coloringbook;

import android.view.View;
import android.widget.ImageView;

import tallatro.coloring.touch.ImageTouchListener;

class ColoringBackListener extends ImageTouchListener {
	final ColoringBookActivity activity;

	ColoringBackListener(ColoringBookActivity activity,
			ImageView view) {
		super(view);
		this.activity = activity;
	}

	public void onTap(View view) {
		activity.finish();
	}
}
