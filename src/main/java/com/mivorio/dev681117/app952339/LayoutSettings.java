package com.mivorio.dev681117.app952339;

import android.content.Context;

/**
 * Grid settings from resources: whether the column count adapts to the width, and the width
 * that the configured count of columns is meant to fill.
 */
final class LayoutSettings {

    static boolean isAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    static int getReferenceWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
    }
}
