/*
 * Callback through which a view asks its host to open the content at a given index.
 */
package com.mivorio.dev681117.app952339;

interface PhotoIndexCallbacks {
    void openContentAt(int index);
}
