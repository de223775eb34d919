/*
 * Reports a clicked entry's position and id to the popup's action listener, if one is set. Unless
 * the ActionItem at that position is selected, it then marks the close as click-caused and
 * dismisses the popup.
 */
package tallatro.coloring.view.popup;

import android.view.View;

class ItemClickListener
  implements View.OnClickListener
{
  private final int actionIndex;
  private final int actionId;

  ItemClickListener(ActionPopupMenu popup, int actionIndex, int actionId) {
	  this.popup = popup;
	  this.actionIndex = actionIndex;
	  this.actionId = actionId;
  }
  final ActionPopupMenu popup;
  public void onClick(View v)
  {
    if (this.popup.actionListener != null)
      this.popup.actionListener.onActionSelected(this.popup, actionIndex, actionId);

    if (!this.popup.getAction(actionIndex).isSelected())
    {
      this.popup.actionClicked = true;
      this.popup.dismiss();
    }
  }
}
