package tallatro.coloring.dto;

/**
 * Defaults to empty text, visible and enabled. setText also accepts null.
 */
public class ToolSettings {

	private String text = "";
	private boolean visible = true;
	private boolean enabled = true;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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
		return !visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
