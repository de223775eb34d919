package tallatro.coloring.dto;

import java.io.Serializable;

public class ColoringItem implements Serializable {

	private int id;
	private String tag;
	private ColoringData coloringData;

	/**
	 * -1 is the id until setId is called.
	 */
	public ColoringItem() {
		this.id = -1;
		this.tag = "";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setColoringData(ColoringData appData) {
		this.coloringData = appData;
	}

	public ColoringData getColoringData() {
		return coloringData;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Uses ColoringData's inherited toString, which lists no fields. A null coloringData is
	 * reported in the text, not thrown.
	 */
	public String toString() {
		String txt = "id=" + id;
		if (coloringData != null) {
			txt += ", coloring data : " + coloringData.toString();
		} else {
			txt += ", coloring data null";
		}

		return txt;
	}
}
