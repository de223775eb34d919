/*
 * Plain holder for one option entry: its order, caption, icon, selection flag and PictureInfo
 * meta.
 */
package tallatro.coloring.dto;

/**
 * Not Serializable, unlike ColoringData. It starts unselected, and meta is null until setMeta is
 * called.
 */
public class OptionItem {

	private PictureInfo meta;

	private int order;
	private String caption;
	private String icon;
	private boolean selected = false;

	public PictureInfo getMeta() {
		return meta;
	}

	/**
	 * Any int is stored as given. Nothing checks it against a list size.
	 */
	public void setOrder(int index) {
		this.order = index;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Stores the given object itself, so later changes to it show through getMeta.
	 */
	public void setMeta(PictureInfo meta) {
		this.meta = meta;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getOrder() {
		return order;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getIcon() {
		return icon;
	}

}
