package com.mivorio.dev681117.app952339;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here. It runs the no-op banner and
 * interstitial helpers through their bases, so no ad is ever shown, and it keeps the EU and non-EU
 * flags it is given: ads wait until one of them is set.
 */
final class AdHelper {

    private static final BannerHelperBase bannerHelper = new NoOpBannerHelper();
    private static final InterstitialHelperBase interstitialHelper = new NoOpInterstitialHelper();
    private static boolean euCountry;
    private static boolean nonEuCountry;

    static boolean isEnabled() {
        return bannerHelper.isEnabled() || interstitialHelper.isEnabled();
    }

    static void setEuCountry(boolean isEuCountry) {
        euCountry = isEuCountry;
    }

    static void setNonEuCountry(boolean isNonEuCountry) {
        nonEuCountry = isNonEuCountry;
    }

    private static boolean isCountryKnown() {
        return euCountry || nonEuCountry;
    }

    static void loadAd(Activity activity, LinearLayout layout) {
        loadAd(activity, layout, AdConfig.AdPosition.CONTENT);
    }

    static void loadAd(Activity activity, LinearLayout layout, AdConfig.AdPosition position) {
        if (isCountryKnown()) {
            bannerHelper.showBanner(activity, layout, position.ordinal());
        }
    }

    static void onContentCreated() {
        interstitialHelper.onContentCreated();
    }

    static void showInterstitial(Activity activity) {
        if (isCountryKnown()) {
            interstitialHelper.show(activity);
        }
    }
}
