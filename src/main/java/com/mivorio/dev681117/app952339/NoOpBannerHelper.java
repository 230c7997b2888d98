/*
 * Banner helper that reports itself disabled, never has a ready view and never loads a banner; its
 * limit of 0 allows none.
 */
package com.mivorio.dev681117.app952339;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBannerHelper extends BannerHelperBase {

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean isViewReady(Activity activity, View view) {
        return false;
    }

    @Override
    public boolean loadBanner(Activity activity, ViewGroup parent, int id) {
        return false;
    }

    @Override
    protected int getBannerLimit() {
        return 0;
    }
}
