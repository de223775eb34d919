/*
 * Forwards every progress change of the opacity seek bar to the controller's setOpacity, whether
 * or not the user caused it. Touch start and stop are ignored.
 */
package tallatro.coloring;

import tallatro.coloring.verticalseekbar.OnVerticalSeekBarChangeListener;
import tallatro.coloring.verticalseekbar.VerticalSeekBar;

class OpacitySeekListener implements OnVerticalSeekBarChangeListener {
    final OpacityController owner;

    OpacitySeekListener( OpacityController controller ) {
        owner = controller;
    }

    public void onProgressChanged( VerticalSeekBar seekBar, int progress, boolean fromUser ) {
        owner.setOpacity( progress );

    }

    public void onStartTrackingTouch( VerticalSeekBar seekBar ) {

    }

    public void onStopTrackingTouch( VerticalSeekBar seekBar ) {

    }
}
