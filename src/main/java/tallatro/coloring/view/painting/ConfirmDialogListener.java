/*
 * Handles a dialog button click by resetting the painter view; whichButton is ignored, so any
 * button given this listener resets it.
 */
package tallatro.coloring.view.painting;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final PainterActivity activity;

    ConfirmDialogListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.painterView.reset();
    }
}
