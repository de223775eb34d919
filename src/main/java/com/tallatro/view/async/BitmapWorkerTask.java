/*
 * Loads a bitmap for one ImageView off the UI thread, caches it, and sets it on the view only if
 * the view is still bound to this task. doInBackground first waits on the loader's pauseWorkLock
 * while loader.pauseWork is set. It then calls loader.processBitmap and wraps the result.
 * onPostExecute hands the drawable to loader.setImageDrawable. onCancelled wakes every thread
 * waiting on the same lock, so a cancelled task can leave its wait loop. The view is held through
 * a weak reference, so a pending task does not keep it reachable.
 */
package com.tallatro.view.async;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Background task that does:
 * 1. load
 * 2. add to cache
 * 3. assign to ImageView
 */
class BitmapWorkerTask extends AsyncTask<String, Void, BitmapDrawable> {

	private int reqHeight;

	/**
	 * Raw WeakReference, so getTargetView casts the referent back to ImageView.
	 */
	private final WeakReference viewRef;

    private int reqWidth;
    private boolean cropToFit;
    
    String key;
    
    final BitmapLoader loader;

    public BitmapWorkerTask(BitmapLoader loader, ImageView imageView, int reqWidth, int reqHeight, boolean cropToFit) {
    	this.loader = loader;
        viewRef = new WeakReference(imageView);
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.cropToFit = cropToFit;
    }

    /**
     * Returns null when the view has been collected or when BitmapLoader.getBitmapWorkerTask
     * reports a different task for it, as with a view that was reused for another image; callers
     * treat null as "do not load or display".
     */
    private ImageView getTargetView() {
        ImageView imageView = (ImageView)viewRef.get();
        BitmapWorkerTask bitmapWorkerTask = BitmapLoader.getBitmapWorkerTask(imageView);
        if (this != bitmapWorkerTask) {
            return null;
        }
        return imageView;
    }

    // Load image in background.
    @Override
    protected BitmapDrawable doInBackground(String[] params) 
    {
    	
    	// Stored in a field because it is also the cache key; params must hold at least one
    	// element.
    	this.key = params[0];

    	Bitmap bitmap = null;
        // Wait here if work is paused and the task is not cancelled
        synchronized (loader.pauseWorkLock) {
            // Both conditions are rechecked after every wake-up, and an InterruptedException is
            // swallowed, so only a resume or a cancel ends the wait.
            while (loader.pauseWork && !isCancelled()) {
                try {
                    loader.pauseWorkLock.wait();
                } 
                catch (InterruptedException e) {}
            }
        }
        
        // The expensive load is skipped when the task was cancelled, the view was rebound or the
        // loader is exiting early, and the task then returns null.
        if (bitmap == null && !isCancelled() && getTargetView() != null && !loader.exitTasksEarly) 
        {
        	bitmap = loader.processBitmap(this.key, this.reqWidth, this.reqHeight, this.cropToFit, false);
        }
        
        BitmapDrawable loadedBitmap;
        if (bitmap != null) {
        	// Honeycomb and later get a plain BitmapDrawable; older versions get a
        	// RecyclingBitmapDrawable, whose bitmap is recycled by reference counting.
        	if (VersionUtils.hasHoneycomb()) 
        	{
        		loadedBitmap =  new BitmapDrawable(loader.resources, bitmap);
        	} 
        	else 
        	{
        		loadedBitmap = new RecyclingBitmapDrawable(loader.resources, bitmap);                
        	}
        	
        	if (loader.imageCache != null) {
        		loader.imageCache.addBitmapToCache(this.key, loadedBitmap);
        	}
        }
        else
        {
        	loadedBitmap = null;
        }

        return loadedBitmap;
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) 
    {
        // The result is dropped here even though it may already be in the cache, so a cancelled
        // load still helps later requests.
        if (isCancelled() || loader.exitTasksEarly) {
            drawable = null;
        }
        ImageView imgView = this.getTargetView();

        if (drawable != null && imgView != null) {
            loader.setImageDrawable(imgView, drawable);
        }
    }

    @Override
    protected void onCancelled(BitmapDrawable bd) {
        super.onCancelled(bd);
        
        // notifyAll must be called while holding the monitor, otherwise it throws
        // IllegalMonitorStateException.
        synchronized (loader.pauseWorkLock) {
            loader.pauseWorkLock.notifyAll();
        }
    }    
    
}
