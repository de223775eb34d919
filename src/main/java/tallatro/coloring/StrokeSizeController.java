/*
 * Controls the stroke-size slider panel: the bar's maximum comes from the maxStrokeSize dimension
 * and its start value from the last saved stroke width. Showing the panel loads the current size
 * into the bar, notifies the listener and attaches a StrokeSizeSeekListener, which updates
 * currentSize and notifies on each change. Hiding the panel saves currentSize to AppSettings. The
 * listener therefore receives sizes only after the panel has been shown.
 */
package tallatro.coloring;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import tallatro.coloring.verticalseekbar.VerticalSeekBar;
import tallatro.coloring.view.painting.PainterView;

public class StrokeSizeController {
    /**
     * Package-private because StrokeSizeSeekListener writes it.
     */
    int currentSize;

    private Context context;
    private AppSettings settings;
    private RelativeLayout sliderLayout;
    private VerticalSeekBar sizeSeekBar;
    private int defaultSize = 1;
    private StrokeSizeListener listener;
    private int maxSize;

    public StrokeSizeController(Activity activity, PainterView painterView) {
        this.context = activity;

        // getDimension returns pixels as a float; the cast drops any fraction.
        this.maxSize = (int)this.context.getResources().getDimension(R.dimen.maxStrokeSize);

        sliderLayout = (RelativeLayout) activity.findViewById(R.id.rlSizeSlider);
        sizeSeekBar = (VerticalSeekBar) activity.findViewById(R.id.sbSize);
        settings = new AppSettings( activity );
        currentSize = settings.getLastStrokeWidth();
    }

    /**
     * Sizes reported before setListener has been called are dropped.
     */
    final void notifyListener( int strokeSize ) {
        if ( listener != null ) {
            this.listener.onSizeChanged( strokeSize );
        }
    }

    public int getSliderVisibility() {
        return  sliderLayout.getVisibility();
    }

    public void setSliderX(float x) {
        ((AbsoluteLayout.LayoutParams)sliderLayout.getLayoutParams()).x = (int)x;
    }

    public void setDefaultSize(int size) {
        defaultSize = size;
    }

    public void setListener(StrokeSizeListener listener) {
        this.listener = listener;
    }

    public int getSliderWidth() {
        float scale = context.getResources().getDisplayMetrics().density;
        // 180 dp in pixels, rounded as in OpacityController.
        return (int) (180 * scale + 0.5);
    }

    public void setSliderY(float y) {
        ((AbsoluteLayout.LayoutParams) sliderLayout.getLayoutParams()).y = (int)y;
    }

    public void setSliderVisibility(int visibility) {
        sliderLayout.setVisibility(visibility);
        // Any state other than VISIBLE, INVISIBLE as well as GONE, saves the current size.
        if(visibility != View.VISIBLE) {
            settings.setLastStrokeWidth(currentSize);
        } else {
            if(visibility == View.VISIBLE) {
                this.sizeSeekBar.setMax( maxSize );
                this.sizeSeekBar.setProgress( this.currentSize );
                // Called directly, so the listener receives the current size on every show
                // regardless of seek bar callbacks.
                notifyListener( this.currentSize );

                // Each show attaches a new StrokeSizeSeekListener, replacing the previous one.
                this.sizeSeekBar
                        .setOnSeekBarChangeListener(new StrokeSizeSeekListener(this));
            }
        }
    }

    public int getSliderHeight() {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (40 * scale + 0.5);
    }
}
