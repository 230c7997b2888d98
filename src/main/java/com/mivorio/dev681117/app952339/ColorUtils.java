/*
 * Colour helpers: reusable view-state sets for building state lists, a colour-difference measure
 * over L*a*b* triples, a fixed darkening step in HSV, and a brightness test for picking contrast.
 * The state arrays follow the Android convention that a negated attribute means the state must be
 * absent, so STATE_DISABLED matches views that are not enabled.
 */
package com.mivorio.dev681117.app952339;

import android.graphics.Color;

public final class ColorUtils {

    static final int[] STATE_DISABLED = {
            -android.R.attr.state_enabled
    };

    static final int[] STATE_FOCUSED = {
            android.R.attr.state_focused
    };

    static final int[] STATE_ACTIVATED = {
            android.R.attr.state_activated
    };

    static final int[] STATE_PRESSED = {
            android.R.attr.state_pressed
    };

    static final int[] STATE_CHECKED = {
            android.R.attr.state_checked
    };

    static final int[] STATE_SELECTED = {
            android.R.attr.state_selected
    };

    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = {
            -android.R.attr.state_pressed,
            -android.R.attr.state_focused,
    };

    /**
     * An empty set matches any state, so it belongs last in a state list as the fallback entry.
     */
    static final int[] STATE_NONE = {};

    static final int[] STATE_PRESSED_ENABLED = {
            android.R.attr.state_pressed,
            android.R.attr.state_enabled,
    };

    static final int[] STATE_FOCUSED_ENABLED = {
            android.R.attr.state_focused,
            android.R.attr.state_enabled,
    };

    static final int[] STATE_CHECKED_ENABLED = {
            android.R.attr.state_checked,
            android.R.attr.state_enabled,
    };

    static final int[] STATE_SELECTED_ENABLED = {
            android.R.attr.state_selected,
            android.R.attr.state_enabled,
    };

    /**
     * Each array holds L, a and b at indices 0, 1 and 2. Identical inputs give 0, and larger
     * results mean colours further apart. Hues stay in radians throughout and are converted to
     * degrees only for the rotation term.
     */
    public static double ciede2000(double[] lab1, double[] lab2) {
        double l1 = lab1[0];
        double a1 = lab1[1];
        double b1 = lab1[2];
        double l2 = lab2[0];
        double a2 = lab2[1];
        double b2 = lab2[2];

        double lp = (l1 + l2) / 2.0;

        double c1 = Math.sqrt(a1*a1 + b1*b1);
        double c2 = Math.sqrt(a2*a2 + b2*b2);
        double cp = (c1 + c2) / 2.0;

        // g is 1 plus half of (1 - sqrt(C^7 / (C^7 + 25^7))), so it stretches the a axis most for
        // greyish colours: a mean chroma of 0 gives 1.5, and high chroma brings it toward 1.
        double g = (1.0 - Math.sqrt(Math.pow(cp, 7.0) / (Math.pow(cp, 7.0) + Math.pow(25.0, 7.0)))) / 2.0 + 1.0;

        double ap1 = a1 * g;
        double ap2 = a2 * g;
        double cp1 = Math.sqrt(ap1*ap1 + b1*b1);
        double cp2 = Math.sqrt(ap2*ap2 + b2*b2);
        double cpp = (cp1 + cp2) / 2.0;

        // atan2 returns values in -pi..pi; adding 2pi to negative results maps each hue into
        // 0..2pi.
        double hp1 = Math.atan2(b1, ap1) + (Math.atan2(b1, ap1) < 0 ? 1 : 0) * 2.0 * Math.PI;
        double hp2 = Math.atan2(b2, ap2) + (Math.atan2(b2, ap2) < 0 ? 1 : 0) * 2.0 * Math.PI;
        double hpp = (Math.abs(hp1 - hp2) > Math.PI) ? (hp1 + hp2 + 2 * Math.PI) / 2.0 : (hp1 + hp2) / 2.0;

        double t = 1.0 - 0.17 * Math.cos(hpp - Math.PI / 6.0) + 0.24 * Math.cos(2.0 * hpp) + 0.32 * Math.cos(3.0 * hpp + Math.PI / 30.0) - 0.20 * Math.cos(4.0 * hpp - 21.0 * Math.PI / 60.0);
        // The hue difference is taken the short way round the circle, wrapped into -pi..pi.
        double hp_delta = (Math.abs(hp1 - hp2) <= Math.PI) ? hp2 - hp1 : (hp2 <= hp1) ? hp2 - hp1 + 2 * Math.PI : hp2 - hp1 - 2 * Math.PI;

        double dlp = l2 - l1;
        double dcp = cp2 - cp1;
        double dhp = 2.0 * Math.sqrt(cp1 * cp2) * Math.sin(hp_delta / 2.0);

        // Weighting terms: the lightness weight is 1 at L=50 and grows away from it, while the
        // chroma and hue weights grow with mean chroma.
        double sl = 1.0 + (0.015 * (lp - 50.0) * (lp - 50.0)) / Math.sqrt(20.0 + (lp - 50.0) * (lp - 50.0));
        double sc = 1 + 0.045 * cpp;
        double sh = 1 + 0.015 * cpp * t;

        double rc = Math.sqrt(Math.pow(cpp, 7.0) / (Math.pow(cpp, 7.0) + Math.pow(25.0, 7.0)));
        // The rotation term peaks for a mean hue near 275 degrees, with a 25-degree spread, and
        // mixes the chroma and hue differences through rt.
        double dTheta = (Math.PI / 6.0) * Math.exp(-1 * Math.pow((180.0 / Math.PI * hpp - 275.0) / 25, 2.0));
        double rt = -1 * 2.0 * rc * Math.sin(2 * dTheta);

        double de = Math.sqrt((dlp / sl) * (dlp / sl) + (dcp / sc) * (dcp / sc) + (dhp / sh) * (dhp / sh) + rt * (dcp / sc) * (dhp / sh));

        return de;
    }

    /**
     * Keeps hue and saturation and scales the HSV value by 0.8, so 0xFFFF0000 becomes 0xFFCC0000
     * (255 x 0.8 = 204). HSVToColor(hsv) returns an opaque colour, so the input alpha is dropped.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static boolean isDarkColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Weighted sum of squared channels, with weights that add up to 1, compared with 16900
        // (130 squared), so no square root is needed. White gives 65025 and is not dark; grey 128
        // gives 16384 and is dark. Alpha is ignored.
        return (int) (red * red * 0.241 + green * green * 0.691 + blue * blue * 0.068) < (16900);
    }
}
