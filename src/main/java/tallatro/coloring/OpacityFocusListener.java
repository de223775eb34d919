/*
 * Hides the owner's slider panel as GONE when it loses focus; gaining focus changes nothing.
 */
package tallatro.coloring;

import android.view.View;

class OpacityFocusListener implements View.OnFocusChangeListener {
    final OpacityController owner;

    OpacityFocusListener( OpacityController controller ) {
        owner = controller;
    }

    public void onFocusChange( View view, boolean hasFocus ) {
        if ( !hasFocus ) {
            owner.sliderLayout.setVisibility( View.GONE );
        }
    }

}
