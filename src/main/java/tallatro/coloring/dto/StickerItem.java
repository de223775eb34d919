/*
 * Mutable holder for one sticker's image path and its visible and enabled flags.
 */
package tallatro.coloring.dto;

/**
 * Defaults to an empty image path, visible and enabled. setImagePath also accepts null.
 */
public class StickerItem {

	private String imagePath = "";
	private boolean visible = true;
	private boolean enabled = true;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * A sticker that is not visible is locked.
	 */
	public boolean isLocked() {
		// Derived from visible, so setVisible(false) is the only way to lock a sticker, and
		// enabled plays no part.
		return !visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
