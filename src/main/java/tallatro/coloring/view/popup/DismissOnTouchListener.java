package tallatro.coloring.view.popup;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener
  implements View.OnTouchListener
{
  DismissOnTouchListener(ActionPopupMenu paramActionPopupMenu) {
	  this.popup = paramActionPopupMenu;
}
  final ActionPopupMenu popup;
  /**
   * Touches outside the window close the popup and are consumed. All other touches return false
   * and pass on.
   */
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_OUTSIDE)
    {
      this.popup.window.dismiss();
      return true;
    }
    return false;
  }
}
