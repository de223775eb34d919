/*
 * Immutable holder for one drawing tool. All fields are set once in the constructor and only read
 * afterwards.
 */
package tallatro.coloring.dto;

/**
 * One drawing tool of pencils.xml and the like: its icon, its colour as written there ("999" for
 * the rainbow pencil) and whether it comes without the tools pack.
 */
public class PencilItem {

	private String imagePath;
	/**
	 * Kept as the raw string and not parsed to a colour here.
	 */
	private String color;
	private boolean free;

	public PencilItem(String imagePath, String color, boolean free) {
		this.imagePath = imagePath;
		this.color = color;
		this.free = free;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getColor() {
		return color;
	}

	public boolean isFree() {
		return free;
	}

}
