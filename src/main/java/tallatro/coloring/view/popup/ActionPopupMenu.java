package tallatro.coloring.view.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu of action views with an up or down arrow toward the anchor. The dismiss listener is
 * told only when the menu closes without an action being clicked.
 */
public class ActionPopupMenu extends BasePopupMenu implements PopupWindow.OnDismissListener {
  private List actions = new ArrayList();
  private int animationType = 0;
  boolean actionClicked;
  OnActionSelectedListener actionListener;
  private int childIndex = 0;
  private OnPopupDismissListener dismissListener;
  private LayoutInflater inflater;
  private int nextPosition;
  private int orientation;
  private int popupWidth = 0;
  private ImageView arrowDownView;
  private ImageView arrowUpView;
  private ScrollView scroller;
  private ViewGroup trackContainer;
  private View rootView;
  
  /**
   * setLayout must run before addAction or showAtAnchor, because they use the views it finds. Here
   * it runs only for a nonzero orientation.
   */
  public ActionPopupMenu(Context context, int orientation)
  {
    super(context);
    this.window.setTouchInterceptor(new DismissOnTouchListener(this));
    this.orientation = orientation;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    if (this.orientation != 0) {
      setLayout(R.layout.popup_vertical);
    }
    // Type 5 picks the animation from where the anchor sits across the screen.
    this.animationType = 5;
    this.nextPosition = 0;
  }
  
  /**
   * Shows one arrow and centres it on the given x offset inside the popup. With an arrow 20 wide
   * at offset 100, leftMargin is 90. The other arrow is INVISIBLE, not GONE, so it keeps its
   * space.
   */
  private void positionArrow(int paramInt1, int paramInt2)
  {
    View localView1 = paramInt1 == R.id.arrow_up ? this.arrowUpView : this.arrowDownView;
    View localView2 = paramInt1 == R.id.arrow_up ? this.arrowDownView : this.arrowUpView;
    int i = this.arrowUpView.getMeasuredWidth();
    localView1.setVisibility(View.VISIBLE);
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView1.getLayoutParams();
    localMarginLayoutParams.leftMargin = (paramInt2 - i / 2);

    localView2.setVisibility(View.INVISIBLE);
  }

  /**
   * paramInt1 is the screen width, paramInt2 the anchor centre x, and paramBoolean is true when
   * the popup opens above the anchor. Unknown types keep the current style.
   */
  private void updateAnimationStyle(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    int i = this.arrowUpView.getMeasuredWidth();
    int j = paramInt2 - i / 2;

    switch (this.animationType)
    {
    case 1:
      this.window.setAnimationStyle(paramBoolean ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
      break;
    case 2:
      this.window.setAnimationStyle(paramBoolean ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
      break;
    case 3:
      this.window.setAnimationStyle(paramBoolean ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
      break;
    case 4:
      this.window.setAnimationStyle(paramBoolean ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
      break;
    case 5:
      // choose the style from where the arrow sits across the screen width
      if (j <= paramInt1 / 4)
      {
        this.window.setAnimationStyle(paramBoolean ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
      }
      else if ((j > paramInt1 / 4) && (j < (paramInt1 / 4) * 3))
      {
        this.window.setAnimationStyle(paramBoolean ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
      }
      else
      {
        this.window.setAnimationStyle(paramBoolean ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
      }
      break;
    default:
      break;
    }
  }

  public ActionItem getAction(int paramInt)
  {
    return (ActionItem)this.actions.get(paramInt);
  }

  /**
   * Positions count up in the order actions are added and index into actions, so
   * getAction(position) returns the clicked item. With no icon the image is GONE and takes no
   * space.
   */
  public void addAction(ActionItem paramActionItem)
  {
    this.actions.add(paramActionItem);
    Drawable localDrawable = paramActionItem.getIcon();
    View localView = this.inflater.inflate(R.layout.action_item_vertical, null);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.iv_icon);
    if (localDrawable != null)
      localImageView.setImageDrawable(localDrawable);
    else
      localImageView.setVisibility(View.GONE);
    int i = this.nextPosition;
    final int j = paramActionItem.getActionId();
    localView.setOnClickListener(new ItemClickListener(this, i, j));

    localView.setFocusable(true);
    localView.setClickable(true);
    this.trackContainer.addView(localView, this.childIndex);
    this.nextPosition += 1;
    this.childIndex += 1;
  }

  /**
   * actionClicked is cleared in showAtAnchor and set by an item click. This stops a click-caused
   * close from also counting as a plain dismiss.
   */
  public void onDismiss()
  {
    if ((!this.actionClicked) && (this.dismissListener != null))
      this.dismissListener.onPopupDismissed();
  }

  public void setOnActionSelectedListener(OnActionSelectedListener paramOnActionSelectedListener)
  {
    this.actionListener = paramOnActionSelectedListener;
  }

  /**
   * The layout must contain tracks, arrow_down, arrow_up and scroller.
   */
  public void setLayout(int paramInt)
  {
    this.rootView = ((ViewGroup)this.inflater.inflate(paramInt, null));
    this.trackContainer = ((ViewGroup)this.rootView.findViewById(R.id.tracks));
    this.arrowDownView = ((ImageView)this.rootView.findViewById(R.id.arrow_down));
    this.arrowUpView = ((ImageView)this.rootView.findViewById(R.id.arrow_up));
    this.scroller = ((ScrollView)this.rootView.findViewById(R.id.scroller));
    this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    setContentView(this.rootView);
  }

  public void showAtAnchor(View paramView)
  {
    preShow();
    this.actionClicked = false;
    int[] arrayOfInt = new int[2];
    paramView.getLocationOnScreen(arrayOfInt);
    Rect localRect = new Rect(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + paramView.getWidth(), arrayOfInt[1] + paramView.getHeight());
    this.rootView.measure(-2, -2);

    int i = this.rootView.getMeasuredHeight();

    // The width is measured once and kept. Actions added after the first show do not change it.
    if (this.popupWidth == 0)
      this.popupWidth = this.rootView.getMeasuredWidth();
    int j = this.windowManager.getDefaultDisplay().getWidth();
    int k = this.windowManager.getDefaultDisplay().getHeight();

    int m;
    int n;
    // The popup would run off the right edge, so its right edge is aligned with the anchor's and x
    // is clamped at 0. Screen 480, anchor left 400 and width 60, popup 200: n = 400 - 140 = 260,
    // and the arrow sits at 430 - 260 = 170.
    if (localRect.left + this.popupWidth > j) {
      n = localRect.left - (this.popupWidth - paramView.getWidth());
      if (n < 0)
        n = 0;
      m = localRect.centerX() - n;
    } else {
      // An anchor wider than the popup gets the popup centred under it. Otherwise both share their
      // left edge.
      if (paramView.getWidth() > this.popupWidth)
        n = localRect.centerX() - this.popupWidth / 2;
      else {
        n = localRect.left;
      }
      m = localRect.centerX() - n;
    }
    int i1 = localRect.top;
    int i2 = k - localRect.bottom;
    boolean bool;
    // The popup opens above when there is more room above the anchor than below. It then points
    // with the down arrow.
    if (localRect.top > i2) {
      bool = true;
    } else {
      bool = false;
    }
    if (!bool)
    {
      i1 = localRect.bottom;

      // Below the anchor, the scroller is capped to the space left under it.
      if (i > i2)
        this.scroller.getLayoutParams().height = i2;
    } else
      if (i > localRect.top) {
        this.scroller.getLayoutParams().height = (localRect.top - paramView.getHeight());
        i1 = 15;
      } else {
        // Otherwise the popup's bottom touches the anchor's top.
        i1 = localRect.top - i;
      }
    positionArrow(bool ? R.id.arrow_down : R.id.arrow_up, m);
    updateAnimationStyle(j, localRect.centerX(), bool);
    // NO_GRAVITY makes n and i1 absolute screen coordinates.
    this.window.showAtLocation(paramView, Gravity.NO_GRAVITY, n, i1);
  }

  /**
   * 1 left, 2 right, 3 centre, 4 reflect, 5 automatic. Other values leave the style as it is.
   */
  public void setAnimationType(int paramInt)
  {
    this.animationType = paramInt;
  }

}
