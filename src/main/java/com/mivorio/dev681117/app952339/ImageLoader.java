/*
 * Keeps one lazily created instance, bound to the application context, that decodes asset images
 * on a single background thread and caches them in an LRU cache keyed by asset path. A cache hit
 * returns at once. A miss returns null, queues a decode, stores the bitmap and posts the callback
 * to the main looper, so callers must treat null as pending. Decoding reads only the bounds first,
 * then picks a power-of-two sample size from the limits recorded in TextureLimits.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset photos off the main thread, capped at the texture limits, and keeps them in a
 * memory cache. One per app.
 */
final class ImageLoader {

    private static ImageLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Uses one worker thread, so decodes run one after another in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final LruCache<String, Bitmap> cache;

    private ImageLoader(Context context) {
        this.context = context;
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts sizes in kilobytes to match the capacity unit, so a 4194304-byte bitmap
                // counts as 4096.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, because the instance
            // outlives any one screen.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached photo at once, else null; the callback then gets the photo on the main
     * thread once it is decoded.
     */
    BitmapDrawable loadDrawable(final String path, final ImageLoadCallback callback) {
        final Resources resources = context.getResources();
        Bitmap cached = cache.get(path);
        if (cached != null) {
            return new BitmapDrawable(resources, cached);
        }
        // Two requests for the same uncached path each decode it, and the second put replaces the
        // first.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                // A failed decode never reaches the callback, so the view keeps whatever it was
                // already showing.
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(new BitmapDrawable(resources, bitmap));
                    }
                });
            }
        });
        return null;
    }

    private Bitmap decode(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            decodeAsset(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Halves the size until it fits the limits that are known.
            while ((TextureLimits.maxWidth > 0 && options.outWidth / options.inSampleSize > TextureLimits.maxWidth)
                    || (TextureLimits.maxHeight > 0 && options.outHeight / options.inSampleSize > TextureLimits.maxHeight)) {
                // Example: a 5000-pixel-wide image with maxWidth 2048 gives 5000, 2500 and then
                // 1250, so the sample size stops at 4. A limit of 0 leaves that side unchecked.
                options.inSampleSize *= 2;
            }
            return decodeAsset(path, options);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decodeAsset(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closes the stream on both passes, even when decoding throws.
            in.close();
        }
    }
}
