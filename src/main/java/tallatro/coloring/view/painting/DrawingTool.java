/*
 * Enumerates eleven drawing tool constants, from brushes and stickers to zoom and erasers.
 */
package tallatro.coloring.view.painting;

public enum DrawingTool {

	Brush,
	Pencil,
	Crayon,
	Spray,
	Drag,
	Stroke,
	Sticker,
	Zoom,
	EraseAll,
	EraseSticker,
	EraseColor
}
