package com.mivorio.dev681117.app952339;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Target that applies an optional colour matrix to the loaded drawable and controls its playback.
 */
public class ColorMatrixGifTarget extends com.bumptech.glide.f.b.c<com.bumptech.glide.load.resource.a.b> {

    private com.bumptech.glide.load.resource.a.b gifDrawable;
    private ColorMatrix colorMatrix;
    private int loopCount = -1;

    public ColorMatrixGifTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    public void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;

        // A null matrix is only stored; the filter already on the drawable stays.
        if (gifDrawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // Mutating first keeps the filter off other drawables that share the same state.
            gifDrawable.mutate();
            gifDrawable.setColorFilter(filter);
            gifDrawable.a(loopCount);
            showGifDrawable(gifDrawable);
        }
    }

    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public void a(Exception e, Drawable drawable) {
        super.a(e, drawable);
    }

    @Override
    public final void b(Drawable drawable) {
        super.b(drawable);
    }

    // Called with the loaded drawable: applies the colour matrix and starts the animation
    @Override
    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {
        if (!resource.a()) {
            // With a zero height the ratio is infinite or NaN, so the near-square check below
            // fails.
            float targetAspect = (float) ((ImageView) this.h).getWidth() / ((ImageView) this.h).getHeight();
            float resourceAspect = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            // Both ratios must be within 5% of square, e.g. 100x104 gives about 0.96 and passes.
            if ((Math.abs(targetAspect - 1f) <= 0.05f) && (Math.abs(resourceAspect - 1f) <= 0.05f)) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) this.h).getWidth());
            }
        }

        if (resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(filter);
        }

        super.a(resource, glideAnimation);

        // Stored after the superclass call so the play and pause calls act on this drawable.
        gifDrawable = resource;
        resource.a(loopCount);
        resource.start();
    }

    private void showGifDrawable(com.bumptech.glide.load.resource.a.b resource) {
        ((ImageView) this.h).setImageDrawable(resource);
    }

    @Override
    protected void a(com.bumptech.glide.load.resource.a.b resource) {
        showGifDrawable(resource);
    }

    // Resumes the current animated drawable, if any
    @Override
    public final void a() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    // Pauses the current animated drawable, if any
    @Override
    public final void b() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public final void c(Drawable drawable) {
        // Same filter as for the loaded drawable, so every drawable shown gets the matrix.
        if (this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        ((ImageView) this.h).setImageDrawable(drawable);
    }
}
