package tallatro.coloring.view.coloringbook;

import android.view.View;

/**
 * Back button of the book browser; it only finishes that activity.
 */
class BackClickListener
  implements View.OnClickListener
{
  final BooksBrowserActivity activity;

  BackClickListener(BooksBrowserActivity paramBooksBrowserActivity)
  {
	  this.activity = paramBooksBrowserActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
