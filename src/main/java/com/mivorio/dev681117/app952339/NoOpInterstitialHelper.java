/*
 * Interstitial helper that is never enabled, loading or ready, never asks to show and resets
 * nothing; only its show limit takes the shared default.
 */
package com.mivorio.dev681117.app952339;

import android.app.Activity;

public final class NoOpInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShow(Activity activity) {
        return false;
    }

    @Override
    protected int getShowLimit() {
        return AdDefaults.SHOW_LIMIT;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void reset() {
    }

}
