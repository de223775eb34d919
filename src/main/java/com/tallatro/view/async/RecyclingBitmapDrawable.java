package com.tallatro.view.async;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap drawable that recycles its bitmap only when the display count and lock count are both
 * zero and it is marked recyclable.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable
{
	  private int refCount = 0;

	  private int lockCount = 0;
	  private boolean recyclable;
	  
	  public RecyclingBitmapDrawable(final Resources res, final Bitmap bitmap)
	  {
	    super(res, bitmap);
	  }

	  /**
	   * Recycle the wrapped android graphics Bitmap object.
	   * The corresponding object will be recycled when necessary.
	   */
	  private synchronized void recycleIfUnused()
	  {
		// The validity check prevents recycling the same bitmap twice.
		if (this.refCount <= 0 && this.lockCount <= 0 && this.recyclable && this.isBitmapValid())
	    {
	      getBitmap().recycle();
	    }
	  }

	  /**
	   * Returns true if android graphics Bitmap has not been recycled, false otherwise.
	   */
	  private synchronized boolean isBitmapValid()
	  {
	    final Bitmap bitmap = getBitmap();
	    return bitmap != null && !bitmap.isRecycled();
	  }

	  /**
	   * Called when the drawable needs to be displayed or when it has been discarded from display.
	   *
	   * @param isInUse is true for display, or false to indicate display has stopped.
	   */
	  public void setInUse(final boolean isInUse)
	  {
	    synchronized (this)
	    {
	      // Each setInUse(true) must be matched by one setInUse(false). A surplus false drives the
	      // count below zero, which still counts as unused.
	      if (isInUse) {
	    	  refCount++;
	      } else {
	    	  refCount--;
	      }
	    }

	    // Check to see if recycle() can be called.
	    recycleIfUnused();
	  }
}
