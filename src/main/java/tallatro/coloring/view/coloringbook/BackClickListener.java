/*
 * Closes BooksBrowserActivity by calling finish on it when the view this listener is attached to
 * is clicked.
 */
package tallatro.coloring.view.coloringbook;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final BooksBrowserActivity activity;

  BackClickListener(BooksBrowserActivity activity)
  {
	  this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
