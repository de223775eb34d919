package tallatro.coloring.view.painting;

import android.view.View;
import android.widget.AdapterView;

import tallatro.coloring.dto.PencilItem;

class PencilItemClickListener implements AdapterView.OnItemClickListener {

    final PainterActivity activity;

    PencilItemClickListener(PainterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PencilItem item = (PencilItem) parent.getItemAtPosition(position);

        // Same gate as PencilAdapter's lock overlay: the tools pack or a free pencil selects it
        // and plays the select sound. Otherwise the click starts unlocking the tools pack.
        if (activity.hasToolsPack() || item.isFree()) {
            activity.selectPencil(position);
            activity.playSelectSound();
        } else {
            activity.unlockPack(activity.toolsPack);
        }
    }
}
