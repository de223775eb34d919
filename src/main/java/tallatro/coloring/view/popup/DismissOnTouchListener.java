/*
 * Closes the popup's window when a touch lands outside it and consumes that event. Any other touch
 * returns false, so normal handling continues.
 */
package tallatro.coloring.view.popup;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener
  implements View.OnTouchListener
{
  DismissOnTouchListener(ActionPopupMenu popup) {
	  this.popup = popup;
}
  final ActionPopupMenu popup;
  public boolean onTouch(View v, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
    {
      this.popup.window.dismiss();
      return true;
    }
    return false;
  }
}
