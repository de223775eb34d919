package tallatro.coloring.resources.attrs;

/**
 * Each array lists attribute ids, and each index constant is a position in its array, as read back
 * through obtainStyledAttributes.
 */
public final class StyleableIds {
	/**
	 * The index constants below must match the order of this array, or the wrong attribute is
	 * read.
	 */
	public static final int[] HorizontalListView = { 0x010100e0, 0x01010129, 0x010103a5, 0x7f010000 };
	public static final int HorizontalListView_android_divider = 1;
	public static final int HorizontalListView_android_fadingEdgeLength = 0;
	public static final int HorizontalListView_android_requiresFadingEdge = 2;
	public static final int HorizontalListView_dividerWidth = 3;

	public static final int[] ProgressBar = { 0x0101011f, 0x01010120, 0x01010136, 0x01010137, 0x01010138, 0x0101013c, 0x0101013f, 0x01010140 };
	public static final int ProgressBar_android_max = 2;
	public static final int ProgressBar_android_maxHeight = 1;
	public static final int ProgressBar_android_maxWidth = 0;
	public static final int ProgressBar_android_minHeight = 7;
	public static final int ProgressBar_android_minWidth = 6;
	public static final int ProgressBar_android_progress = 3;
	public static final int ProgressBar_android_progressDrawable = 5;
	public static final int ProgressBar_android_secondaryProgress = 4;

	public static final int[] SeekBar = { 0x01010142, 0x01010143 };
	public static final int SeekBar_android_thumb = 0;
	public static final int SeekBar_android_thumbOffset = 1;

}
