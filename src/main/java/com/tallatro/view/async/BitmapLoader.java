/*
 * Extends AsyncImageLoader with what BitmapWorkerTask and AsyncBaseAdapter reach for: the
 * Resources for placeholders, cache access under the names the worker uses, pause and early-exit
 * flags with their lock, and the lookup from an ImageView back to the task loading into it.
 * AsyncDrawable ties a view to its task and holds that task weakly, so a placeholder does not keep
 * the task alive.
 */
package com.tallatro.view.async;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * The loader BitmapWorkerTask works for: it decodes through processBitmap and keeps the results in
 * this loader's cache.
 */
class BitmapLoader extends AsyncImageLoader {

    /**
     * Taken once in the constructor and passed to each AsyncDrawable placeholder.
     */
    final Resources resources;

    // The worker adds what it loads here: this loader's own cache.
    final BitmapLoader imageCache = this;

    // While pauseWork is set, workers wait on pauseWorkLock before decoding.
    boolean pauseWork;
    final Object pauseWorkLock = new Object();
    boolean exitTasksEarly;

    BitmapLoader(Context context) {
        super(context);
        resources = context.getResources();
    }

    void addBitmapToCache(String key, BitmapDrawable drawable) {
        putDrawable(key, drawable);
    }

    /**
     * The task loading into the view, found through the placeholder it shows; null when none.
     */
    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                // Null once the task has been collected, which callers treat the same as no task.
                return ((AsyncDrawable) drawable).taskRef.get();
            }
        }
        return null;
    }

    // Puts a loaded drawable on the view.
    void setImageDrawable(ImageView imageView, BitmapDrawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * The placeholder a view shows while its task loads; it keeps the task weakly.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> taskRef;

        AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
            super(res, bitmap);
            taskRef = new WeakReference<BitmapWorkerTask>(task);
        }
    }
}
