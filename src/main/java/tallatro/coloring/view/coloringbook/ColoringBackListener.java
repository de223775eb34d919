package tallatro.coloring.view.coloringbook;

import android.view.View;
import android.widget.ImageView;

import tallatro.coloring.touch.ImageTouchListener;

class ColoringBackListener extends ImageTouchListener {
	final ColoringBookActivity activity;

	ColoringBackListener(ColoringBookActivity paramColoringBookActivity,
			ImageView view) {
		super(view);
		this.activity = paramColoringBookActivity;
	}

	/**
	 * A tap on the back image closes the book screen.
	 */
	public void onTap(View paramView) {
		activity.finish();
	}
}
