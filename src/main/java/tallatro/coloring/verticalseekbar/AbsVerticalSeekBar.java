/*
 * Vertical seek bar built on VerticalProgressBar, adding a draggable thumb, touch and D-pad
 * handling, and package-private tracking hooks. Progress grows from bottom to top: a touch is
 * turned into a fraction of the padded height, and setProgressInternal moves the thumb vertically
 * to match. onSizeChanged sets the horizontal placement of track and thumb, and later progress
 * changes keep that placement. Subclasses get events by overriding onStartTrackingTouch,
 * onStopTrackingTouch and notifyKeyProgress.
 */
package tallatro.coloring.verticalseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import tallatro.coloring.resources.attrs.StyleableIds;

public class AbsVerticalSeekBar extends VerticalProgressBar {

	/**
	 * Checked first in onTouchEvent; when false, touches are not consumed.
	 */
	boolean touchEnabled = true;
	/**
	 * Added to the computed progress only when the touch lies inside the padded range; 0 unless
	 * set.
	 */
	float touchOffset;

	private Drawable thumb;
	private int thumbOffset;

	/**
	 * Step for D-pad keys; setMax may raise it so that a full sweep takes about 20 presses.
	 */
	private int keyProgressIncrement = 1;

	/**
	 * Opacity factor for the progress drawable while disabled: (int) (255 * 0.5) = 127.
	 */
	private float disabledAlpha = 0.5f;

	public AbsVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The thumb is set before the offset is read, so the half-height offset from setThumb
		// becomes the default when the layout gives no thumbOffset.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.SeekBar, defStyle, 0);
		Drawable thumb = a.getDrawable(StyleableIds.SeekBar_android_thumb);
		setThumb(thumb);
		int thumbOffset = a.getDimensionPixelOffset(
				StyleableIds.SeekBar_android_thumbOffset, getThumbOffset());
		setThumbOffset(thumbOffset);
		a.recycle();
	}

	/**
	 * Reads no attributes, so there is no thumb until setThumb is called.
	 */
	public AbsVerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsVerticalSeekBar(Context context) {
		super(context);
	}

	@Override
	void setProgressInternal(float progressPercent, boolean fromUser) {
		Drawable thumb = this.thumb;
		// Without a thumb there is nothing to move and no redraw is requested here.
		if (thumb != null) {
			positionThumb(getHeight(), thumb, progressPercent, Integer.MIN_VALUE);

			invalidate();
		}
	}

	// An offset of Integer.MIN_VALUE keeps the thumb's current horizontal bounds
	private void positionThumb(int h, Drawable thumb, float position, int offset) {
		final int availHeight = h - paddingTop
				- paddingBottom;
		final int thumbWidth = thumb.getIntrinsicWidth();
		final int thumbHeight = thumb.getIntrinsicHeight();
		// With h 200, paddings 10, a 20 px thumb and offset 10, availHeight is 180: position 1
		// gives top 0, 0.25 gives (180 - 20 + 20) * 0.75 = 135 and 0 gives 180. After onDraw
		// shifts by paddingTop - thumbOffset, the thumb's centre runs from 190 at 0 up to 10 at 1.
		final int top = (int) ((availHeight - thumbHeight + thumbOffset * 2)
				* (1 - position));

		final int left;
		final int right;
		if (offset == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			left = oldBounds.left;
			right = oldBounds.right;
		} else {
			left = offset;
			right = left + thumbWidth;
		}
		thumb.setBounds(left, top, right, top + thumbHeight);
	}

	void onStartTrackingTouch() {
	}

	void onStopTrackingTouch() {
	}

	void notifyKeyProgress() {
	}

	/**
	 * Runs on enabled, pressed and other state changes: the track is dimmed while disabled, and a
	 * stateful thumb receives the same state set.
	 */
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable progressDrawable = getProgressDrawable();
		if (progressDrawable != null) {
			progressDrawable.setAlpha(isEnabled() ? 0xFF
					: (int) (0xFF * disabledAlpha));
		}

		if (thumb != null && thumb.isStateful()) {
			int[] state = getDrawableState();
			thumb.setState(state);
		}
	}

	public int getKeyProgressIncrement() {
		return keyProgressIncrement;
	}

	public int getThumbOffset() {
		return thumbOffset;
	}

	/**
	 * The superclass draws the progress first and the thumb goes over it; save and restore keep
	 * the translation from reaching later drawing.
	 */
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Drawable thumb = this.thumb;
		if (thumb != null) {
			canvas.save();
			canvas.translate(paddingLeft, paddingTop
					- thumbOffset);
			thumb.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Up adds and down subtracts keyProgressIncrement, consuming the key only while progress is
	 * below max or above 0; other keys and presses at a limit go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int progress = getProgress();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (progress < getMax()) {
				setProgress(progress
						+ keyProgressIncrement, true);
				notifyKeyProgress();
				return true;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (progress > 0) {
				setProgress(progress
						- keyProgressIncrement, true);
				notifyKeyProgress();
				return true;
			}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		Drawable d = getCurrentDrawable();

		int dw = 0;
		int dh = 0;
		// With no current drawable the content size stays 0 and only padding is measured, then
		// resolveSize fits the result to the parent's specs.
		if (d != null) {
			dw = Math.max(minWidth,
					Math.min(maxWidth, d.getIntrinsicWidth()));
			// The width that reaches the padding sum is the thumb's intrinsic width, or 0 without
			// a thumb.
			dw = Math.max(thumb == null ? 0 : thumb.getIntrinsicWidth(), 0);
			// The drawable's intrinsic height is capped at maxHeight, then raised to at least
			// minHeight.
			dh = Math.max(minHeight,
					Math.min(maxHeight,
							d.getIntrinsicHeight()));
		}
		dw += paddingLeft + paddingRight;
		dh += paddingTop + paddingBottom;

		setMeasuredDimension(resolveSize(dw, widthMeasureSpec),
				resolveSize(dh, heightMeasureSpec));
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Drawable d = getCurrentDrawable();
		Drawable thumb = this.thumb;
		int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();
		int trackWidth = Math.min(maxWidth,
				w - paddingRight
						- paddingLeft);
		final int max = getMax();
		// Fraction of progress to max; a max of 0 gives 0 instead of dividing by zero.
		float scale = max > 0 ? (float) getProgress() / (float) max : 0;

		// A thumb wider than the track insets the track by half the difference and starts the
		// thumb that far left of the content edge, e.g. thumb 40 and track 20 give inset 10 and
		// thumb left -10.
		if (thumbWidth > trackWidth) {
			int trackPadding = (thumbWidth - trackWidth) / 2;
			if (thumb != null) {
				positionThumb(h, thumb, scale, (-1) * trackPadding);
			}
			if (d != null) {
				d.setBounds(trackPadding, 0, w
						- paddingRight - paddingLeft
						- trackPadding, h - paddingBottom
						- paddingTop);
			}
		} else {
			if (d != null) {
				d.setBounds(0, 0, w
						- paddingRight - paddingLeft, h
						- paddingBottom - paddingTop);
			}
			// Otherwise the track fills the content box and the thumb is centred, e.g. track 30
			// and thumb 20 give left 5.
			int thumbPadding = (trackWidth - thumbWidth) / 2;
			if (thumb != null) {
				positionThumb(h, thumb, scale, thumbPadding);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {

		// Returning false leaves the event to other handlers; every other path returns true.
		if (!touchEnabled || !isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			onStartTrackingTouch();
			updateFromTouch(event);
			break;

		case MotionEvent.ACTION_MOVE:
			updateFromTouch(event);
			// Asks the parent not to intercept later events, so it does not take over the drag.
			disallowParentIntercept();
			break;

		case MotionEvent.ACTION_UP:
			updateFromTouch(event);
			onStopTrackingTouch();
			setPressed(false);
			invalidate();
			break;

		// Cancel ends tracking without reading a position, so progress keeps its last value.
		case MotionEvent.ACTION_CANCEL:
			onStopTrackingTouch();
			setPressed(false);
			invalidate();
			break;
		}
		return true;
	}

	public void setKeyProgressIncrement(int increment) {
		// Stores the absolute value of the argument.
		keyProgressIncrement = increment < 0 ? (-increment) : increment;
	}

	public synchronized void setMax(int max) {
		super.setMax(max);
		// With max 1000 and increment 1, 1000 / 1 > 20, so the increment becomes round(50) = 50;
		// with max 10 it stays 1. The zero check keeps the division from throwing.
		if (keyProgressIncrement == 0 || getMax() / keyProgressIncrement > 20) {
			setKeyProgressIncrement(Math.max(1,
					Math.round((float) getMax() / 20)));
		}
	}

	public void setThumb(Drawable thumb) {
		if (thumb != null) {
			// The callback lets the thumb's invalidations reach this view; verifyDrawable accepts
			// it.
			thumb.setCallback(this);
			// A null thumb leaves the previous offset in place.
			thumbOffset = thumb.getIntrinsicHeight() / 2;
		}
		this.thumb = thumb;
		invalidate();
	}

	public void setThumbOffset(int thumbOffset) {
		this.thumbOffset = thumbOffset;
		invalidate();
	}

	protected boolean verifyDrawable(Drawable who) {
		// Approves the thumb for the platform's drawable invalidation, as well as whatever the
		// superclass approves.
		return who == this.thumb || super.verifyDrawable(who);
	}

	private void updateFromTouch(MotionEvent event) {
		float progressOffset = 0;
		int h = getHeight();
		final int availableHeight = h - paddingTop
				- paddingBottom;
		// Distance from the bottom edge, since progress grows upward.
		int offset = h
				- (int) event.getY();
		float progressPercent;
		if (offset < paddingBottom) {
			progressPercent = 0;
		} else if (offset > h
				- paddingTop) {
			progressPercent = 1;
		} else {
			// With h 200, paddings 10 and y 60, offset is 140 and the fraction is (140 - 10) / 180
			// ≈ 0.722; with max 100 the cast below gives 72.
			progressPercent = (float) (offset - paddingBottom)
					/ availableHeight;
			progressOffset = touchOffset;
		}

		final int progress = (int) (progressOffset + progressPercent * getMax());
		setProgress(progress, true);
	}

	private void disallowParentIntercept() {
		// Does nothing when viewParent is null.
		if (viewParent != null) {
			viewParent.requestDisallowInterceptTouchEvent(true);
		}
	}
}
