/*
 * Builds a popup of action entries next to an anchor view, with an arrow pointing at the anchor.
 * setLayout must run before addAction or showAtAnchor, because it finds the track container,
 * arrows and scroller; the constructor calls it only for a nonzero orientation. addAction appends
 * an icon view per item, each with an ItemClickListener. showAtAnchor measures the content, picks
 * x and whether to open above or below the anchor, shrinks the scroller when space is short, then
 * places the arrow and picks the animation.
 */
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

public class ActionPopupMenu extends BasePopupMenu implements PopupWindow.OnDismissListener {
  private List actions = new ArrayList();
  private int animationType = 0;
  /**
   * Set by ItemClickListener when a click closes the popup, so onDismiss skips the dismiss
   * listener. showAtAnchor clears it each time.
   */
  boolean actionClicked;
  OnActionSelectedListener actionListener;
  /**
   * Both this and nextPosition grow by one per addAction. The position given to ItemClickListener
   * must match the item's index in actions for getAction to find it.
   */
  private int childIndex = 0;
  private OnPopupDismissListener dismissListener;
  private LayoutInflater inflater;
  private int nextPosition;
  private int orientation;
  /**
   * Zero until the first showAtAnchor measures the content; that first width is reused for later
   * shows.
   */
  private int popupWidth = 0;
  private ImageView arrowDownView;
  private ImageView arrowUpView;
  private ScrollView scroller;
  private ViewGroup trackContainer;
  private View rootView;
  
  public ActionPopupMenu(Context context, int orientation)
  {
    super(context);
    // Touches outside the popup close it through DismissOnTouchListener.
    this.window.setTouchInterceptor(new DismissOnTouchListener(this));
    this.orientation = orientation;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    if (this.orientation != 0) {
      setLayout(R.layout.popup_vertical);
    }
    this.animationType = 5;
    this.nextPosition = 0;
  }
  
  /**
   * Shows the arrow with the given id and hides the other one, centering the shown arrow on arrowX
   * through its left margin. With arrowX 170 and a 20-pixel arrow, the margin is 160.
   */
  private void positionArrow(int arrowId, int arrowX)
  {
    View shownArrow = arrowId == R.id.arrow_up ? this.arrowUpView : this.arrowDownView;
    View hiddenArrow = arrowId == R.id.arrow_up ? this.arrowDownView : this.arrowUpView;
    int arrowWidth = this.arrowUpView.getMeasuredWidth();
    shownArrow.setVisibility(View.VISIBLE);
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)shownArrow.getLayoutParams();
    params.leftMargin = (arrowX - arrowWidth / 2);

    hiddenArrow.setVisibility(View.INVISIBLE);
  }

  /**
   * onTop is true when the popup opens above the anchor. Unknown types keep the current style.
   */
  private void updateAnimationStyle(int screenWidth, int anchorX, boolean onTop)
  {
    int arrowWidth = this.arrowUpView.getMeasuredWidth();
    int arrowX = anchorX - arrowWidth / 2;

    switch (this.animationType)
    {
    // Types 1 to 4 fix the side whatever the position; only onTop picks the pop-up or pop-down
    // variant.
    case 1:
      this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
      break;
    case 2:
      this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
      break;
    case 3:
      this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
      break;
    case 4:
      this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
      break;
    // On a 480-pixel screen, arrowX up to 120 picks left, 121 to 359 picks center, and 360 or more
    // picks right.
    case 5:
      // choose the style from where the arrow sits across the screen width
      if (arrowX <= screenWidth / 4)
      {
        this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
      }
      else if ((arrowX > screenWidth / 4) && (arrowX < (screenWidth / 4) * 3))
      {
        this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
      }
      else
      {
        this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
      }
      break;
    default:
      break;
    }
  }

  public ActionItem getAction(int position)
  {
    return (ActionItem)this.actions.get(position);
  }

  /**
   * Items appear in the order they are added, because each view is inserted at the running
   * childIndex.
   */
  public void addAction(ActionItem action)
  {
    this.actions.add(action);
    Drawable icon = action.getIcon();
    View itemView = this.inflater.inflate(R.layout.action_item_vertical, null);
    ImageView iconView = (ImageView)itemView.findViewById(R.id.iv_icon);
    // A null icon hides the icon view with GONE, so it takes no space.
    if (icon != null)
      iconView.setImageDrawable(icon);
    else
      iconView.setVisibility(View.GONE);
    // The position is captured before nextPosition advances, so the first item gets 0.
    itemView.setOnClickListener(new ItemClickListener(this, this.nextPosition, action.getActionId()));

    itemView.setFocusable(true);
    itemView.setClickable(true);
    this.trackContainer.addView(itemView, this.childIndex);
    this.nextPosition += 1;
    this.childIndex += 1;
  }

  public void onDismiss()
  {
    // The dismiss listener is told only when actionClicked is false, so a dismissal caused by an
    // item click is not reported.
    if ((!this.actionClicked) && (this.dismissListener != null))
      this.dismissListener.onPopupDismissed();
  }

  public void setOnActionSelectedListener(OnActionSelectedListener listener)
  {
    this.actionListener = listener;
  }

  /**
   * The layout must contain tracks, arrow_down, arrow_up and scroller.
   */
  public void setLayout(int layoutId)
  {
    this.rootView = this.inflater.inflate(layoutId, null);
    this.trackContainer = ((ViewGroup)this.rootView.findViewById(R.id.tracks));
    this.arrowDownView = ((ImageView)this.rootView.findViewById(R.id.arrow_down));
    this.arrowUpView = ((ImageView)this.rootView.findViewById(R.id.arrow_up));
    this.scroller = ((ScrollView)this.rootView.findViewById(R.id.scroller));
    this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    setContentView(this.rootView);
  }

  public void showAtAnchor(View anchor)
  {
    preShow();
    this.actionClicked = false;
    int[] location = new int[2];
    anchor.getLocationOnScreen(location);
    Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
    this.rootView.measure(-2, -2);

    int rootHeight = this.rootView.getMeasuredHeight();

    if (this.popupWidth == 0)
      this.popupWidth = this.rootView.getMeasuredWidth();
    int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
    int screenHeight = this.windowManager.getDefaultDisplay().getHeight();

    int arrowX;
    int x;
    // The popup would run off the right edge, so its right edge is aligned with the anchor's and x
    // is clamped at 0. Screen 480, anchor left 400 and width 60, popup 200: x = 400 - 140 = 260,
    // and the arrow sits at 430 - 260 = 170.
    if (anchorRect.left + this.popupWidth > screenWidth) {
      x = anchorRect.left - (this.popupWidth - anchor.getWidth());
      if (x < 0)
        x = 0;
      arrowX = anchorRect.centerX() - x;
    } else {
      // A popup narrower than the anchor is centered on it, otherwise it starts at the anchor's
      // left edge. Anchor 100 to 300 with popup 120 gives x = 200 - 60 = 140 and arrowX 60.
      if (anchor.getWidth() > this.popupWidth)
        x = anchorRect.centerX() - this.popupWidth / 2;
      else {
        x = anchorRect.left;
      }
      arrowX = anchorRect.centerX() - x;
    }
    int y = anchorRect.top;
    int spaceBelow = screenHeight - anchorRect.bottom;
    boolean onTop;
    // The popup opens above only when the space over the anchor is greater than the space below
    // it, so a tie opens below.
    if (anchorRect.top > spaceBelow) {
      onTop = true;
    } else {
      onTop = false;
    }
    if (!onTop)
    {
      y = anchorRect.bottom;

      // Content taller than the space below caps the scroller to that space.
      if (rootHeight > spaceBelow)
        this.scroller.getLayoutParams().height = spaceBelow;
    } else
      if (rootHeight > anchorRect.top) {
        // With too little room above, the scroller height becomes anchor top minus anchor height
        // and y is fixed at 15.
        this.scroller.getLayoutParams().height = (anchorRect.top - anchor.getHeight());
        y = 15;
      } else {
        // The popup's bottom meets the anchor's top: top 600 and height 250 give y 350.
        y = anchorRect.top - rootHeight;
      }
    // Above the anchor the down arrow points at it, below it the up arrow; arrowX is measured from
    // x.
    positionArrow(onTop ? R.id.arrow_down : R.id.arrow_up, arrowX);
    updateAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
    // NO_GRAVITY makes x and y absolute screen coordinates.
    this.window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
  }

  public void setAnimationType(int animationType)
  {
    // Read by updateAnimationStyle, so a change takes effect at the next showAtAnchor.
    this.animationType = animationType;
  }

}
