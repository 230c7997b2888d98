/*
 * Glide image-view target that runs each drawable it displays through a ColorMatrixColorFilter
 * built from the current matrix. The last loaded GlideDrawable is kept, so setColorMatrix can
 * re-filter it in place and onStart and onStop can resume and pause its animation with the request
 * lifecycle. Loaded resources reach the ImageView through setResource and showGifDrawable, which
 * set the drawable directly, while drawables passed to setDrawable get the same filtering.
 */
package com.mivorio.dev681117.app952339;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorMatrixGifTarget extends ImageViewTarget<GlideDrawable> {

    /**
     * Set only in onResourceReady and null until the first successful load, so until then
     * setColorMatrix, onStart and onStop leave the drawable alone.
     */
    private GlideDrawable gifDrawable;
    private ColorMatrix colorMatrix;
    /**
     * Passed to setLoopCount every time the drawable is shown; -1 is Glide's loop-forever value.
     */
    private int loopCount = -1;

    public ColorMatrixGifTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    public void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;

        // A null matrix is stored, but the filter already on the current drawable stays as it was.
        if (gifDrawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // mutate() gives the drawable its own state, so the filter does not spread to other
            // drawables that share the same constant state.
            gifDrawable.mutate();
            gifDrawable.setColorFilter(filter);
            gifDrawable.setLoopCount(loopCount);
            showGifDrawable(gifDrawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    // Called with the loaded drawable: applies the colour matrix and starts the animation
    @Override
    public void onResourceReady(GlideDrawable resource,
            GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Only static images are squared, and only when both the view and the image are within 5%
        // of square. A 100x104 view gives 0.96 and qualifies; a 100x120 view gives 0.83 and does
        // not. Qualifying images are wrapped in a SquaringDrawable sized to the view width.
        if (!resource.isAnimated()) {
            float targetAspect = (float) view.getWidth() / view.getHeight();
            float resourceAspect = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            if ((Math.abs(targetAspect - 1f) <= 0.05f) && (Math.abs(resourceAspect - 1f) <= 0.05f)) {
                resource = new SquaringDrawable(resource, view.getWidth());
            }
        }

        // The filter is set before super.onResourceReady, which displays the drawable through
        // setResource, so it never appears unfiltered.
        if (resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(filter);
        }

        super.onResourceReady(resource, glideAnimation);

        // Kept after display so later matrix changes and lifecycle callbacks act on this drawable;
        // the loop count is set before start().
        gifDrawable = resource;
        resource.setLoopCount(loopCount);
        resource.start();
    }

    private void showGifDrawable(GlideDrawable resource) {
        view.setImageDrawable(resource);
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        showGifDrawable(resource);
    }

    // Resumes the current animated drawable, if any
    @Override
    public final void onStart() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    // Pauses the current animated drawable, if any
    @Override
    public final void onStop() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        // Same mutate-then-filter step as for loaded resources, so drawables passed in here match
        // the current matrix too.
        if (this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        view.setImageDrawable(drawable);
    }
}
