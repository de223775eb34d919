/*
 * Callback for a chosen popup entry, given the popup, the entry's position and its action id.
 */
package tallatro.coloring.view.popup;

public abstract interface OnActionSelectedListener
{
  public abstract void onActionSelected(ActionPopupMenu source, int position, int actionId);
}
