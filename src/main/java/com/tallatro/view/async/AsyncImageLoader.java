/*
 * Turns image names into BitmapDrawables and memoizes them. loadDrawable, loadImage and loadLayer
 * resolve a name through processBitmap, while loadPageImage opens an absolute path directly, and
 * all of them go through decode and cacheBitmap. decode reads the whole stream, measures it, picks
 * a scale from the bounds, decodes at a power-of-two sample size, then resizes, crops and copies
 * as needed, recycling each bitmap it replaces. The cache is a synchronized map shared by the UI
 * thread and worker threads, and entries stay until removeImage, removeFromCache or a holder of
 * getCache takes them out.
 */
package com.tallatro.view.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images by name and keeps them in a memory cache by name. A name is read as the file of
 * that name in the files dir where one exists (downloaded pages and stickers, preview_<id>,
 * brush_layer_<id>, stickers_layer_<id>), else as the asset of that path. Width and height bound
 * the decoded size; 0 or less and Integer.MAX_VALUE mean no bound. cropToFit false fits the image
 * inside the bounds without enlarging it; true scales it to fill them, cropping the overflow
 * where both are bounded. Where nothing can be read the result is null.
 */
public class AsyncImageLoader {

    /**
     * Supplies the files dir, the assets and the Resources each drawable is made with.
     */
    final Context context;

    // Worker threads add to it too.
    private final Map<String, BitmapDrawable> cache =
            Collections.synchronizedMap(new HashMap<String, BitmapDrawable>());

    public AsyncImageLoader(Context context) {
        this.context = context;
    }

    public BitmapDrawable loadDrawable(String name, int width, int height, boolean cropToFit) {
        // A hit ignores width, height and cropToFit, so the first load of a name fixes its size
        // for every later caller.
        BitmapDrawable drawable = cache.get(name);
        if (drawable == null) {
            // A failed decode caches nothing, so the next call tries to read the name again.
            drawable = cacheBitmap(name, processBitmap(name, width, height, cropToFit, false));
        }
        return drawable;
    }

    /**
     * Same result and caching as loadDrawable.
     */
    public BitmapDrawable loadImage(String name, int width, int height, boolean cropToFit) {
        return loadDrawable(name, width, height, cropToFit);
    }

    /**
     * As loadDrawable, for an absolute path such as an imported photo.
     */
    public BitmapDrawable loadPageImage(String path, int width, int height, boolean cropToFit) {
        // Keyed by the full path. As in loadDrawable, a hit ignores the asked size.
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            try {
                // A missing file makes FileInputStream throw FileNotFoundException, which is an
                // IOException, so the trace is printed and null is returned.
                drawable = cacheBitmap(path, decode(new FileInputStream(path), width, height, cropToFit, false));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * The saved layer of the name; when mutable, a bitmap to draw on, blank where no layer was
     * saved, decoded afresh from the saved file rather than the cached bitmap, which the painter
     * draws on. With cropToFit it has the asked size.
     */
    public BitmapDrawable loadLayer(String name, int width, int height, boolean cropToFit, boolean mutable) {
        BitmapDrawable drawable = mutable ? null : cache.get(name);
        if (drawable == null) {
            Bitmap layer = processBitmap(name, width, height, cropToFit, mutable);
            if (layer == null && mutable) {
                // Blank, fully transparent layer of exactly the asked size. Here width and height
                // must be positive, since createBitmap rejects 0 or less.
                layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // The fresh mutable result also goes into the cache, replacing any earlier entry under
            // this name.
            drawable = cacheBitmap(name, layer);
        }
        return drawable;
    }

    public Map<String, BitmapDrawable> getCache() {
        return cache;
    }

    public void putDrawable(String name, BitmapDrawable drawable) {
        cache.put(name, drawable);
    }

    // Only drops the cache entry; the caller still owns the bitmap.
    public void removeImage(String name) {
        removeFromCache(name);
    }

    public void removeFromCache(String name) {
        cache.remove(name);
    }

    /**
     * Decodes the name's file in the files dir, else the asset of that path; null when neither
     * can be read.
     */
    Bitmap processBitmap(String name, int width, int height, boolean cropToFit, boolean mutable) {
        try {
            // The files dir is checked first, so a saved or downloaded file shadows an asset of
            // the same name.
            File file = new File(context.getFilesDir(), name);
            // An asset that cannot be opened throws IOException, which the catch turns into null.
            InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(name);
            return decode(in, width, height, cropToFit, mutable);
        } catch (IOException e) {
            return null;
        }
    }

    private BitmapDrawable cacheBitmap(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        cache.put(name, drawable);
        return drawable;
    }

    private static Bitmap decode(InputStream in, int width, int height, boolean cropToFit, boolean mutable)
            throws IOException {
        byte[] data;
        try {
            // The bytes are read once and decoded twice, bounds first, so the stream never needs
            // to be reset.
            data = in.readAllBytes();
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: no pixels are allocated, and only outWidth and outHeight are filled.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        // The data is not an image BitmapFactory can measure.
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }

        boolean boundWidth = width > 0 && width < Integer.MAX_VALUE;
        boolean boundHeight = height > 0 && height < Integer.MAX_VALUE;
        float widthScale = (float) width / sourceWidth;
        float heightScale = (float) height / sourceHeight;
        float scale;
        if (cropToFit) {
            if (boundWidth && boundHeight) {
                // Filling both bounds needs the larger scale. Example: 400x200 into 100x100 gives
                // max(0.25, 0.5) = 0.5, a 200x100 image that is later cropped to 100x100.
                scale = Math.max(widthScale, heightScale);
            } else if (boundWidth) {
                scale = widthScale;
            } else if (boundHeight) {
                scale = heightScale;
            } else {
                scale = 1f;
            }
        } else {
            // Fitting takes the smallest bounded scale and caps it at 1, so small images keep
            // their size. Example: 400x200 into 100x100 gives min(1, 0.25, 0.5) = 0.25, which is
            // 100x50.
            scale = Math.min(1f, Math.min(boundWidth ? widthScale : 1f, boundHeight ? heightScale : 1f));
        }

        // Decodes at the largest power-of-two reduction that is still no smaller than the target,
        // then scales the rest of the way. Example: 1000 px to 300 px samples by 2 (500 px).
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // With a scale of 0.5 or more the sample size stays 1, so any enlargement is left to
        // createScaledBitmap.
        while (options.inSampleSize * 2 * scale <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The full decode can still fail after the bounds were read. Then the result is null.
        if (bitmap == null) {
            return null;
        }

        // Computed from the source size, not the sampled one, and at least 1 pixel per side.
        // Example: the 500 px sample from 1000 px is then scaled to 300 px.
        int targetWidth = Math.max(1, Math.round(sourceWidth * scale));
        int targetHeight = Math.max(1, Math.round(sourceHeight * scale));
        // Skipped when sampling alone reached the target size, which saves another copy.
        if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
            bitmap = replace(bitmap, Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true));
        }
        // Crop box example: a 200x100 bitmap cropped to 100x100 starts at x (200 - 100) / 2 = 50,
        // y 0.
        if (cropToFit && boundWidth && boundHeight && (targetWidth > width || targetHeight > height)) {
            // Keeps the centre.
            bitmap = replace(bitmap, Bitmap.createBitmap(bitmap, Math.max(0, (targetWidth - width) / 2),
                    Math.max(0, (targetHeight - height) / 2), Math.min(width, targetWidth),
                    Math.min(height, targetHeight)));
        }
        if (mutable && !bitmap.isMutable()) {
            // When the steps above left an immutable bitmap, a mutable ARGB_8888 copy takes its
            // place.
            bitmap = replace(bitmap, bitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
        return bitmap;
    }

    // Recycles the old bitmap once a new one has been made from it.
    private static Bitmap replace(Bitmap old, Bitmap made) {
        // The create calls can hand back the input bitmap itself, and recycling it then would
        // destroy the result.
        if (made != old) {
            old.recycle();
        }
        return made;
    }
}
