/*
 * Gives list and grid adapters one shared loader and fixed decode settings, and lets their row
 * code call loadImage to fill an ImageView. A cached drawable is shown at once. Otherwise the view
 * gets a placeholder that carries a new BitmapWorkerTask, so a later call on the same recycled
 * view can find that task and keep it or cancel it.
 */
package com.tallatro.view.async;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Adapter whose rows load their images off the UI thread. Width, height and cropToFit are as in
 * AsyncImageLoader; emptyResource (an asset path) shows while an image loads and where it is
 * missing.
 */
public abstract class AsyncBaseAdapter extends BaseAdapter {

    /**
     * Created per adapter, so each adapter has its own cache of decoded images.
     */
    private final BitmapLoader loader;
    private final int width;
    private final int height;
    private final String emptyResource;
    private final boolean cropToFit;

    public AsyncBaseAdapter(Context context, int width, int height, String emptyResource, boolean cropToFit) {
        loader = new BitmapLoader(context);
        this.width = width;
        this.height = height;
        this.emptyResource = emptyResource;
        this.cropToFit = cropToFit;
    }

    /**
     * Shows the named image in the view: at once when cached, else through a BitmapWorkerTask.
     */
    protected void loadImage(String name, ImageView imageView) {
        BitmapDrawable cached = loader.getCache().get(name);
        if (cached != null) {
            imageView.setImageDrawable(cached);
            return;
        }
        // The task is found through the AsyncDrawable the view shows now, so a view that already
        // shows a loaded image reports none.
        BitmapWorkerTask running = BitmapLoader.getBitmapWorkerTask(imageView);
        if (running != null) {
            // A recycled row already loading this name keeps its task.
            if (name.equals(running.key)) {
                return;
            }
            // The recycled row now wants a different name, so its old load is cancelled.
            running.cancel(true);
        }
        BitmapWorkerTask task = new BitmapWorkerTask(loader, imageView, width, height, cropToFit);
        // The placeholder goes through the same cache, so after the first row it is a cache hit.
        // When it cannot be read, the placeholder has no bitmap.
        BitmapDrawable empty = loader.loadDrawable(emptyResource, width, height, cropToFit);
        imageView.setImageDrawable(new BitmapLoader.AsyncDrawable(loader.resources,
                empty == null ? null : empty.getBitmap(), task));
        // Started only after the placeholder is set, so getBitmapWorkerTask on this view finds
        // this task from here on.
        task.execute(name);
    }
}
