/*
 * Listens on one book row's horizontal list. The clicked position is turned into a ColoringData
 * through that row's own BrowserPageAdapter, so each row needs its own listener instance.
 */
package tallatro.coloring.view.coloringbook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.view.painting.PainterActivity;

class BookItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BooksBrowserActivity activity;
  
  private final BrowserPageAdapter adapter;

  BookItemClickListener(BooksBrowserActivity activity, BrowserPageAdapter adapter)
  {
	  this.activity = activity;
	  this.adapter = adapter;
  }

  /**
   * An unfinished page goes to unlockBook with its book metadata. A finished page opens in the
   * painter.
   */
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ColoringData localColoringData = this.adapter.getPage(paramInt);
    if (!localColoringData.isFinished())
    {
      this.activity.unlockBook(localColoringData.getMeta());
    }
    else
    {
      Intent localIntent = new Intent(this.activity.getApplicationContext(), PainterActivity.class);
      localIntent.putExtra("page", localColoringData);
      // With CLEAR_TOP, a PainterActivity already in the task is brought forward and the
      // activities above it are closed, rather than a second copy being stacked.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(localIntent); } 
  }
}
