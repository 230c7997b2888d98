package com.mivorio.dev681117.app952339;

import android.app.Activity;

/**
 * Base of the interstitial helpers: at most one interstitial per content screen, up to the show
 * limit, and only when one is loaded and the helper wants to show it.
 */
public abstract class InterstitialHelperBase {

    private int shown;
    private boolean contentSinceShown;

    final void onContentCreated() {
        contentSinceShown = true;
    }

    final boolean show(Activity activity) {
        if (!isEnabled() || !contentSinceShown || shown >= getShowLimit() || isLoading() || !isReady()
                || !shouldShow(activity)) {
            return false;
        }
        shown++;
        contentSinceShown = false;
        reset();
        return true;
    }

    protected abstract boolean isEnabled();

    protected abstract boolean shouldShow(Activity activity);

    protected abstract int getShowLimit();

    protected abstract boolean isLoading();

    protected abstract boolean isReady();

    protected abstract void reset();
}
