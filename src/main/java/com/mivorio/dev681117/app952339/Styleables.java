package com.mivorio.dev681117.app952339;

final class Styleables {

    static final class Arrays {
        /** mode flags, height ratio, ratio parent id, width ratio, sorted by id. */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
