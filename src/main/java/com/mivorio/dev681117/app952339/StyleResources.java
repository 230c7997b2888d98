package com.mivorio.dev681117.app952339;

final class StyleResources {

    static final class Styleables {
        /** slide duration. */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        /** tint. */
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
