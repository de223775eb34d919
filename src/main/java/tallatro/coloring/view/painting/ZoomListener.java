/*
 * Callback interface that receives a new zoom factor as a float.
 */
package tallatro.coloring.view.painting;

public interface ZoomListener {

	void onZoomChanged(float newZoom);
}
