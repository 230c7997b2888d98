package com.mivorio.dev681117.app952339;

final class AdConfig {

    /**
     * Where a banner goes on a screen.
     */
    enum AdPosition {
        CONTENT
    }
}
