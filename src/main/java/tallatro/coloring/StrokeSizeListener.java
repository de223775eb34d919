/*
 * Callback for stroke sizes reported by the controller when the panel is shown and on each seek
 * bar change.
 */
package tallatro.coloring;

public interface StrokeSizeListener {
    public void onSizeChanged(int size);
}
