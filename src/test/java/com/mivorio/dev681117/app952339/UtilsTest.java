/*
 * Checks the colour helpers, a bit test and the charset lookup as plain functions under
 * Robolectric. ColorUtils.ciede2000 is compared with reference pairs to four decimals, and the
 * darken and darkness rules are checked on a few ARGB values. ContentCharsetUtil.getCharset is
 * tested on connections built by connection, whose content type and encoding are fixed.
 */
package com.mivorio.dev681117.app952339;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.net.URLConnection;

/**
 * Job 12: the rules of ColorUtils, Flags and ContentCharsetUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void ciede2000MatchesPublishedPairs() {
        // Pairs and differences from Sharma, Wu and Dalal's CIEDE2000 test data.
        double[][][] pairs = {
                {{50, 2.6772, -79.7751}, {50, 0, -82.7485}, {2.0425}},
                {{50, 0, 0}, {50, -1, 2}, {2.3669}},
                {{50, 2.5, 0}, {73, 25, -18}, {27.1492}},
                {{50, 2.5, 0}, {50, 0, -2.5}, {4.3065}},
                {{60.2574, -34.0099, 36.2677}, {60.4626, -34.1751, 39.4387}, {1.2644}},
        };
        for (double[][] pair : pairs) {
            // Each entry holds two L*a*b* colours and the expected difference, allowed to be off
            // by at most 1e-4.
            assertEquals(pair[2][0], ColorUtils.ciede2000(pair[0], pair[1]), 1e-4);
        }
        // Identical colours must give exactly 0, with no tolerance.
        assertEquals(0, ColorUtils.ciede2000(new double[] {40, 10, -20}, new double[] {40, 10, -20}), 0);
    }

    @Test
    public void darkenAndDarkness() {
        // The expected results scale each colour channel by 0.8 (0xFF × 0.8 = 204 = 0xCC) and come
        // out with full alpha, even for the 0x80 input.
        assertEquals(0xFFCCCCCC, ColorUtils.darkenColor(0xFFFFFFFF));
        assertEquals(0xFFCC0000, ColorUtils.darkenColor(0x80FF0000));
        assertFalse(ColorUtils.isDarkColor(0xFFFFFFFF));
        assertTrue(ColorUtils.isDarkColor(0xFFFF0000));
        // Mid grey 0x80 counts as dark, while 0x838383 with zero alpha does not.
        assertTrue(ColorUtils.isDarkColor(0xFF808080));
        assertFalse(ColorUtils.isDarkColor(0x00838383));
    }

    @Test
    public void bit8() {
        // 12 is binary 1100 and 4 is 0100, so only 12 has the bit worth 8 set.
        assertTrue(Flags.isBit8Set(12));
        assertFalse(Flags.isBit8Set(4));
    }

    /**
     * Only connect, getContentEncoding and getContentType are overridden, and connect does
     * nothing, so no request is made.
     */
    private static URLConnection connection(final String encoding, final String contentType) throws Exception {
        return new URLConnection(new URL("http://localhost/")) {
            @Override
            public void connect() {
            }

            @Override
            public String getContentEncoding() {
                return encoding;
            }

            @Override
            public String getContentType() {
                return contentType;
            }
        };
    }

    @Test
    public void charsetRules() throws Exception {
        // The parameter name is matched whatever its case ("Charset="), and the gzip encoding does
        // not change the result. An empty value, no parameter, no content type or a null
        // connection each give the default passed in.
        assertEquals("UTF-8", ContentCharsetUtil.getCharset(connection("gzip", "text/html; charset=UTF-8"), "ISO-8859-1"));
        assertEquals("UTF-16", ContentCharsetUtil.getCharset(connection(null, "text/html; Charset=UTF-16"), "ISO-8859-1"));
        assertEquals("ISO-8859-1", ContentCharsetUtil.getCharset(connection(null, "text/html; charset="), "ISO-8859-1"));
        assertEquals("ISO-8859-1", ContentCharsetUtil.getCharset(connection(null, "text/html"), "ISO-8859-1"));
        assertEquals("ISO-8859-1", ContentCharsetUtil.getCharset(connection(null, null), "ISO-8859-1"));
        assertEquals("ISO-8859-1", ContentCharsetUtil.getCharset(null, "ISO-8859-1"));
    }
}
