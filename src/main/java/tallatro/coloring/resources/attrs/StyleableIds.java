/*
 * Attribute id arrays for obtainStyledAttributes, each with index constants giving an attribute's
 * position in its array; AbsVerticalSeekBar reads SeekBar this way. Each constant must equal its
 * attribute's position, so reordering or inserting into an array requires renumbering its
 * constants. For example, SeekBar_android_thumbOffset 1 selects the second SeekBar entry.
 */
package tallatro.coloring.resources.attrs;

public final class StyleableIds {
	public static final int[] HorizontalListView = { android.R.attr.fadingEdgeLength,
			android.R.attr.divider, android.R.attr.requiresFadingEdge, 0x7f010000 };
	public static final int HorizontalListView_android_divider = 1;
	public static final int HorizontalListView_android_fadingEdgeLength = 0;
	public static final int HorizontalListView_android_requiresFadingEdge = 2;
	public static final int HorizontalListView_dividerWidth = 3;

	/**
	 * The constants below are listed out of array order, but each matches its attribute's
	 * position, from maxWidth at 0 to minHeight at 7.
	 */
	public static final int[] ProgressBar = { android.R.attr.maxWidth, android.R.attr.maxHeight,
			android.R.attr.max, android.R.attr.progress, android.R.attr.secondaryProgress,
			android.R.attr.progressDrawable, android.R.attr.minWidth, android.R.attr.minHeight };
	public static final int ProgressBar_android_max = 2;
	public static final int ProgressBar_android_maxHeight = 1;
	public static final int ProgressBar_android_maxWidth = 0;
	public static final int ProgressBar_android_minHeight = 7;
	public static final int ProgressBar_android_minWidth = 6;
	public static final int ProgressBar_android_progress = 3;
	public static final int ProgressBar_android_progressDrawable = 5;
	public static final int ProgressBar_android_secondaryProgress = 4;

	public static final int[] SeekBar = { android.R.attr.thumb, android.R.attr.thumbOffset };
	public static final int SeekBar_android_thumb = 0;
	public static final int SeekBar_android_thumbOffset = 1;

}
