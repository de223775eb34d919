/*
 * Subclass of the platform Point that adds no fields or behaviour.
 */
package tallatro.coloring.dto;

import android.graphics.Point;

public class DrawingPoint extends Point {

}
