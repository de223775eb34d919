package tallatro.coloring.dto;

import android.graphics.Point;

public class Marker {

	private Point position;
	private String name;
	private float scale;
	private int alpha;

	/**
	 * A new Point is built from x and y. Opacity and alpha are stored unchecked.
	 */
	public Marker(int x, int y, String name, float scale, int alpha) {
		this.position = new Point(x, y);
		this.name = name;
		this.scale = scale;
		this.alpha = alpha;
	}

	public float getScale() {
		return scale;
	}

	public Point getPosition() {
		return position;
	}

	public String getName() {
		return name;
	}

	public int getAlpha() {
		return alpha;
	}

}
