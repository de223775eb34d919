/*
 * Handles picks from the import popup built in setupOptionsMenu. Action id 5 takes a photo, id 4
 * picks a gallery image, and any other id is ignored.
 */
package tallatro.coloring.view.index;

import tallatro.coloring.view.popup.ActionPopupMenu;
import tallatro.coloring.view.popup.OnActionSelectedListener;

class OptionActionListener implements OnActionSelectedListener {
    final IndexActivity activity;

    OptionActionListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionSelected(ActionPopupMenu source, int position, int actionId) {
        if (actionId == 5) {
            activity.takePhoto();
        } else if (actionId == 4) {
            activity.pickGalleryImage();
        }
    }
}
