/*
 * Click handler for the gallery image set by updateAtril; each tap calls
 * IndexActivity.openGallery.
 */
package tallatro.coloring.view.index;

import android.view.View;

class AtrilClickListener implements View.OnClickListener {
    final IndexActivity activity;

    AtrilClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openGallery();
    }
}
