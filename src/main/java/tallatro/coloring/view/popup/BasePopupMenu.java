/*
 * Wraps one PopupWindow created from the given context, together with that context's WindowManager
 * for subclasses. Callers set the content view. Subclasses call preShow before showing, so the
 * window sizes itself to that content and takes focus. dismiss closes the same window.
 */
package tallatro.coloring.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Holds the popup window; subclasses give it a content view and show it.
 */
public class BasePopupMenu
{
  protected PopupWindow window;
  protected WindowManager windowManager;

  public BasePopupMenu(Context context)
  {
    this.window = new PopupWindow(context);
    this.windowManager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
  }

  /**
   * Outside touches reach the touch interceptor, which closes the popup.
   */
  protected void preShow()
  {
    // With WRAP_CONTENT on both axes, the window takes the size its content view measures, so
    // setContentView must have been called before it is shown.
    this.window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.window.setTouchable(true);
    this.window.setFocusable(true);
    this.window.setOutsideTouchable(true);
  }

  public void setContentView(View root)
  {
    this.window.setContentView(root);
  }

  public void dismiss()
  {
    this.window.dismiss();
  }
}
