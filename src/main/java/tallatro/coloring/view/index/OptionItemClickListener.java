package tallatro.coloring.view.index;

import android.view.View;
import android.widget.AdapterView;

import tallatro.coloring.dto.OptionItem;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final IndexActivity activity;

    OptionItemClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter items are OptionItem. The tapped view is passed on as the anchor for the
        // popup menu.
        OptionItem item = (OptionItem) parent.getItemAtPosition(position);
        activity.onOptionClicked(item, view);
    }
}
