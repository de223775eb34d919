/*
 * Callback for each new opacity value from the controller, whose seek bar ranges from 0 to 255.
 */
package tallatro.coloring;

public interface OpacityListener {
    public void onOpacityChanged(int opacity);
}
