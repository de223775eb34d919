/*
 * Declares two enum constants, Uniform and Rainbow, for choosing a color mode.
 */
package tallatro.coloring.view.painting;

public enum ColorMode {

	Uniform,
	Rainbow
}
