/*
 * Tests the bit with value 8: 12 gives true, 7 gives false.
 */
package com.mivorio.dev681117.app952339;

public final class Flags {

    public static boolean isBit8Set(int bits) {
        return ((bits & 8) != 0);
    }

}
