package tallatro.coloring.dto;

import android.graphics.Point;

public class Marker {

	private Point position;
	private String name;
	private float opacity;
	private int count;

	/**
	 * A new Point is built from x and y. Opacity and count are stored unchecked.
	 */
	public Marker(int x, int y, String name, float opacity, int count) {
		this.position = new Point(x, y);
		this.name = name;
		this.opacity = opacity;
		this.count = count;
	}

	public float getOpacity() {
		return opacity;
	}

	public Point getPosition() {
		return position;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

}
