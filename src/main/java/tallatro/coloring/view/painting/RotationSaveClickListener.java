/*
 * Confirms a rotation: marks the painter view's rotation as changed and pending to save, then
 * hides the activity's rotate controls.
 */
package tallatro.coloring.view.painting;

import android.view.View;

class RotationSaveClickListener implements View.OnClickListener {

    final PainterActivity activity;

    RotationSaveClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.painterView.setChangedRotation(true);
        activity.painterView.setPendingToSave(true);
        activity.hideRotateControls();
    }
}
