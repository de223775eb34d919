/*
 * Extends the platform Path with per-stroke drawing settings (tool, colour, alpha, colour mode,
 * width, stamp distance, start hue and a transform) plus a previous and a last point. Every member
 * is a plain getter or setter with no logic.
 */
package tallatro.coloring.dto;

import android.graphics.Matrix;
import android.graphics.Path;

import tallatro.coloring.view.painting.ColorMode;
import tallatro.coloring.view.painting.DrawingTool;

/**
 * A Path that also carries the settings it was drawn with. The geometry and these fields are set
 * separately, so the previous and last points are not derived from the path.
 */
public class StrokePath extends Path {

	/**
	 * Null until setTransform; the setter keeps the caller's Matrix object, so changes to it later
	 * show here.
	 */
	private Matrix transform;
	private DrawingTool tool;

	private int color;

	private int alpha;
	private ColorMode colorMode;
	/**
	 * Stored unchecked; zero or negative values are kept as given.
	 */
	private int stampDistance;
	private int startHue;

	private float width;
	/**
	 * Path operations such as reset change only the geometry; these point fields keep their values
	 * until their setters run.
	 */
	private float prevX;
	private float lastX;
	private float prevY;

	private float lastY;

	/**
	 * Starts with an empty path, numeric fields at 0 and tool, colour mode and transform null.
	 */
	public StrokePath() {
	}

	public ColorMode getColorMode() {
		return colorMode;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setTransform(Matrix transform) {
		this.transform = transform;
	}

	public void setTool(DrawingTool tool) {
		this.tool = tool;
	}

	public void setColorMode(ColorMode colorMode) {
		this.colorMode = colorMode;
	}

	public int getColor() {
		return color;
	}

	public void setLastX(float lastX) {
		this.lastX = lastX;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setLastY(float lastY) {
		this.lastY = lastY;
	}

	public void setStampDistance(int stampDistance) {
		this.stampDistance = stampDistance;
	}

	public Matrix getTransform() {
		return transform;
	}

	public void setPrevX(float prevX) {
		this.prevX = prevX;
	}

	public void setStartHue(int startHue) {
		this.startHue = startHue;
	}

	public float getWidth() {
		return width;
	}

	public void setPrevY(float prevY) {
		this.prevY = prevY;
	}

	public float getLastX() {
		return lastX;
	}

	public float getLastY() {
		return lastY;
	}

	public DrawingTool getTool() {
		return tool;
	}

	public int getStampDistance() {
		return stampDistance;
	}

	public float getPrevX() {
		return prevX;
	}

	public float getPrevY() {
		return prevY;
	}

	public int getStartHue() {
		return startHue;
	}

}
