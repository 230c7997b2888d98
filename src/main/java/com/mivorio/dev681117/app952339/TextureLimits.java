package com.mivorio.dev681117.app952339;

/**
 * The largest bitmap the screen's canvas can draw, 0 until a hardware canvas has reported it.
 */
final class TextureLimits {
    static int maxWidth;
    static int maxHeight;
}
