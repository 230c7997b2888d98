/*
 * Glide module that asks Glide to decode bitmaps as ARGB_8888, full 32-bit colour at four bytes
 * per pixel, and registers no extra components.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(final Context context, final Glide glide) {
        // No components beyond Glide's own.
    }
}
