/*
 * Holds one popup menu entry: an action id, a title and an optional icon. The no-argument form
 * uses id -1 with no title or icon. selected starts false, and no member of this class changes it.
 */
package tallatro.coloring.view.popup;

import android.graphics.drawable.Drawable;

public class ActionItem
{
  private Drawable icon;
  private String title;
  private int actionId;
  private boolean selected = false;

  public ActionItem()
  {
    this(-1, null, null);
  }

  public ActionItem(int id, String title, Drawable icon)
  {
    this.actionId = -1;

    this.title = title;
    this.icon = icon;
    this.actionId = id;
  }

  public Drawable getIcon()
  {
    return this.icon;
  }

  public int getActionId()
  {
    return this.actionId;
  }

  public boolean isSelected()
  {
    return this.selected;
  }
}
