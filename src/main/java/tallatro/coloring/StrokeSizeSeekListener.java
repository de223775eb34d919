/*
 * Applies seek bar progress as the controller's stroke size and then notifies the controller's
 * listener. Touch start and stop are ignored.
 */
package tallatro.coloring;

import tallatro.coloring.verticalseekbar.OnVerticalSeekBarChangeListener;
import tallatro.coloring.verticalseekbar.VerticalSeekBar;

class StrokeSizeSeekListener implements OnVerticalSeekBarChangeListener {
    final StrokeSizeController owner;

    StrokeSizeSeekListener( StrokeSizeController controller ) {
        owner = controller;
    }

    public void onProgressChanged( VerticalSeekBar seekBar, int strokeWidth, boolean fromUser ) {
        // Progress 0 or 1 becomes 2, while 2 and above pass through; the bar may still show 0 or 1
        // while currentSize holds 2.
        if(strokeWidth <= 1) {
            strokeWidth = 2;
        }

        owner.currentSize = strokeWidth;
        owner.notifyListener( strokeWidth );
    }

    public void onStartTrackingTouch( VerticalSeekBar seekBar ) {
    }

    public void onStopTrackingTouch( VerticalSeekBar seekBar ) {
    }
}
