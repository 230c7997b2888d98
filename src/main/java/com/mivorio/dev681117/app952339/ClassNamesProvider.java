/*
 * Supplies an array of class names resolved through a Context.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
