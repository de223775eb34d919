/*
 * Serializable pairing of an integer id and a title with one ColoringData. The id starts at -1 and
 * the title empty until their setters run.
 */
package tallatro.coloring.dto;

import java.io.Serializable;

public class ColoringItem implements Serializable {

	private int id;
	private String title;
	private ColoringData coloringData;

	public ColoringItem() {
		this.id = -1;
		this.title = "";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setColoringData(ColoringData coloringData) {
		this.coloringData = coloringData;
	}

	public ColoringData getColoringData() {
		return coloringData;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * With the defaults this gives "id=-1, coloring data null"; otherwise the data's own toString
	 * is appended.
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
