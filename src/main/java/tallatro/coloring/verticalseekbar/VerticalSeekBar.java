/*
 * Concrete vertical seek bar that forwards tracking and progress events to at most one
 * OnVerticalSeekBarChangeListener; with no listener set, the events are dropped.
 */
package tallatro.coloring.verticalseekbar;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalSeekBar extends AbsVerticalSeekBar {

	private OnVerticalSeekBarChangeListener listener;

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		// Uses the platform seekBarStyle as default style, so the three-argument constructor can
		// take thumb attributes from the theme.
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	void onStartTrackingTouch() {
		if (listener != null) {
			listener.onStartTrackingTouch(this);
		}
	}

	@Override
	void setProgressInternal(float progressPercent, boolean fromUser) {
		// The thumb moves first; the listener then gets the integer getProgress(), not the
		// fraction passed in.
		super.setProgressInternal(progressPercent, fromUser);
		if (listener != null) {
			listener.onProgressChanged(this, getProgress(), fromUser);
		}
	}

	@Override
	void onStopTrackingTouch() {
		if (listener != null) {
			listener.onStopTrackingTouch(this);
		}
	}

	public void setOnSeekBarChangeListener(OnVerticalSeekBarChangeListener l) {
		// Replaces any earlier listener; null stops all callbacks.
		listener = l;
	}

}
