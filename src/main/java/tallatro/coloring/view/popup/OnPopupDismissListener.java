/*
 * Callback for a popup closed without an entry being clicked.
 */
package tallatro.coloring.view.popup;

public abstract interface OnPopupDismissListener
{
  public abstract void onPopupDismissed();
}
