package com.mivorio.dev681117.app952339;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the banner helpers: a banner goes into a screen's ad slot only while the helper is
 * enabled, under its limit and the slot is ready.
 */
public abstract class BannerHelperBase {

    private int bannersShown;

    final boolean showBanner(Activity activity, ViewGroup parent, int id) {
        if (!isEnabled() || parent == null || bannersShown >= getBannerLimit()
                || !isViewReady(activity, parent) || !loadBanner(activity, parent, id)) {
            return false;
        }
        bannersShown++;
        return true;
    }

    protected abstract boolean isEnabled();

    protected abstract boolean isViewReady(Activity activity, View view);

    public abstract boolean loadBanner(Activity activity, ViewGroup parent, int id);

    protected abstract int getBannerLimit();
}
