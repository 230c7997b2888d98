package com.mivorio.dev681117.app952339;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public void a(final GlideBuilder builder) {
        // Ask the builder to decode images as 32-bit ARGB_8888.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
