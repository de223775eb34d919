/*
 * Binds an activity's opacity slider panel: a vertical seek bar from 0 to 255 that starts at full
 * opacity, inside a layout that hides itself when it loses focus. Bar changes go through
 * OpacitySeekListener to setOpacity, which stores the value and forwards it to the registered
 * OpacityListener. A listener must therefore be set before the bar moves. Position and size
 * helpers place the panel inside an AbsoluteLayout.
 */
package tallatro.coloring;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import tallatro.coloring.verticalseekbar.VerticalSeekBar;

public class OpacityController {
    private Context context;
    /**
     * Package-private so that OpacityFocusListener can hide it.
     */
    RelativeLayout sliderLayout;
    private VerticalSeekBar opacitySeekBar;
    private int opacity = 255;

    private OpacityListener listener;

    public OpacityController(Activity activity) {
        this.context = activity;

        sliderLayout = (RelativeLayout) activity.findViewById(R.id.rlOpacitySlider);
        sliderLayout.setOnFocusChangeListener(new OpacityFocusListener(this));

        opacitySeekBar = (VerticalSeekBar) activity.findViewById(R.id.sbOpacity);

        opacitySeekBar.setMax(255);
        // Progress is set before the change listener is attached, so the start value does not
        // reach setOpacity, which would fail with no OpacityListener set.
        opacitySeekBar.setProgress(opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
    }

    public int getSliderVisibility() {
        return sliderLayout.getVisibility();
    }

    public void setOpacityListener(OpacityListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the existing layout params in place; the parent must be an AbsoluteLayout, or the
     * cast throws.
     */
    public void setSliderX(float x) {
        ((AbsoluteLayout.LayoutParams)sliderLayout.getLayoutParams()).x = (int)x;
    }

    public void setSliderVisibility(int visibility) {
        sliderLayout.setVisibility(visibility);
    }

    public int getSliderWidth() {
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 180 dp to pixels with rounding: density 1.5 gives 270.5, which truncates to
        // 270.
        return (int) (180 * scale + 0.5);
    }

    public void setSliderY(float y) {
        ((AbsoluteLayout.LayoutParams) sliderLayout.getLayoutParams()).y = (int)y;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        // No null check: a change reaching this method before setOpacityListener throws
        // NullPointerException.
        listener.onOpacityChanged(opacity);
    }

    public int getSliderHeight() {
        float scale = context.getResources().getDisplayMetrics().density;
        // 40 dp in pixels, e.g. 60 at density 1.5.
        return (int) (40 * scale + 0.5);
    }
}
