package tallatro.coloring;

import tallatro.coloring.verticalseekbar.OnVerticalSeekBarChangeListener;
import tallatro.coloring.verticalseekbar.VerticalSeekBar;

class OpacitySeekListener implements OnVerticalSeekBarChangeListener {
    final OpacityController owner;

    OpacitySeekListener( OpacityController paramOpacityController ) {
        owner = paramOpacityController;
    }

    /**
     * Every progress change is forwarded as the new opacity, whether the user or code moved the
     * slider.
     */
    public void onProgressChanged( VerticalSeekBar paramVerticalSeekBar, int progress, boolean paramBoolean ) {
        owner.setOpacity( progress );

    }

    public void onStartTrackingTouch( VerticalSeekBar paramVerticalSeekBar ) {

    }

    public void onStopTrackingTouch( VerticalSeekBar paramVerticalSeekBar ) {

    }
}
