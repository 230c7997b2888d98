package com.mivorio.dev681117.app952339;

final class AdDefaults {

    /**
     * How many interstitials one run of the app shows at most.
     */
    static final int SHOW_LIMIT = 3;
}
