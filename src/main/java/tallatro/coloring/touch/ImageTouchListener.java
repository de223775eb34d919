/*
 * Abstract touch listener that turns a release over an image view into an onTap call for that
 * view. Down and outside events only update press flags, and subclasses supply onTap.
 */
package tallatro.coloring.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

public abstract class ImageTouchListener implements OnTouchListener {

	private ImageView imageView;
	private View secondaryView = null;

	/**
	 * This view's bounds decide whether a release is a tap, and onTap receives it.
	 */
	public ImageTouchListener(ImageView imageView) {
		this.imageView = imageView;
		enabled = true;
	}

	private boolean cancelled;
	private boolean pressed;
	private boolean enabled;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Down and outside events only set the press flags; no tap comes from them.
		case MotionEvent.ACTION_DOWN:
			cancelled = false;
			pressed = true;
			break;
		case MotionEvent.ACTION_UP:
			// A release outside the image is passed on to the secondary view, if any
			if (!enabled
					|| event.getX() >= 0
					&& event.getX() <= imageView.getRight()
							- imageView.getLeft() && event.getY() >= 0
					&& event.getY() <= imageView.getBottom()
							- imageView.getTop())
				onTap(imageView);
			else if (secondaryView != null
					&& (!enabled
							|| event.getX() >= 0
							&& event.getX() <= secondaryView.getRight()
									- secondaryView.getLeft()
							&& event.getY() >= 0
							&& event.getY() <= secondaryView.getBottom()
									- secondaryView.getTop()))
				onTap(secondaryView);
			break;
		case MotionEvent.ACTION_OUTSIDE:
			cancelled = true;
			pressed = false;
			break;
		}
		// Each event is consumed, down included, which the platform requires for the later release
		// to reach this listener.
		return true;
	}

	/**
	 * Called at most once per release, with either the image view or the secondary view.
	 */
	public abstract void onTap(View v);

}
