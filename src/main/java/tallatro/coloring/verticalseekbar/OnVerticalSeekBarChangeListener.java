package tallatro.coloring.verticalseekbar;

/**
 * Callbacks that a VerticalSeekBar sends on each progress change and at the start and end of a
 * touch drag.
 */
public interface OnVerticalSeekBarChangeListener {
	void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
	void onStartTrackingTouch(VerticalSeekBar seekBar);
	void onStopTrackingTouch(VerticalSeekBar seekBar);
}
