package tallatro.coloring.dto;

import android.graphics.Matrix;
import android.graphics.Path;

import tallatro.coloring.view.painting.ColorMode;
import tallatro.coloring.view.painting.DrawingTool;

/**
 * A Path that also carries the settings it was drawn with. The geometry and these fields are set
 * separately, so the start and end points are not derived from the path.
 */
public class StrokePath extends Path {

	/**
	 * The matrix is kept by reference, so later changes to it show through getTransform.
	 */
	private Matrix transform;
	private DrawingTool layer;

	private int layerIndex;

	private int paintId;
	private ColorMode brush;
	private int colorIndex;
	private int mode;

	private float startX;
	private float startY;
	private float endX;
	private float endY;

	private float thickness;

	/**
	 * Every field stays zero or null until its setter is called.
	 */
	public StrokePath() {
	}

	public ColorMode getBrush() {
		return brush;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public void setLayerIndex(int layerIndex) {
		this.layerIndex = layerIndex;
	}

	public void setTransform(Matrix transform) {
		this.transform = transform;
	}

	public void setLayer(DrawingTool layer) {
		this.layer = layer;
	}

	public void setBrush(ColorMode drawingBrush) {
		this.brush = drawingBrush;
	}

	public int getLayerIndex() {
		return layerIndex;
	}

	public void setEndX(float endX) {
		this.endX = endX;
	}

	public void setPaintId(int paintId) {
		this.paintId = paintId;
	}

	public int getPaintId() {
		return paintId;
	}

	public void setThickness(float thickness) {
		this.thickness = thickness;
	}

	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	public Matrix getTransform() {
		return transform;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public float getStartX() {
		return startX;
	}

	public void setEndY(float endY) {
		this.endY = endY;
	}

	public float getEndX() {
		return endX;
	}

	public float getThickness() {
		return thickness;
	}

	public DrawingTool getLayer() {
		return layer;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public float getStartY() {
		return startY;
	}

	public float getEndY() {
		return endY;
	}

	public int getMode() {
		return mode;
	}

}
