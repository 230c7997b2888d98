package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title, the Up arrow and the first-run country check.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Ad settings of a screen; "none" means the screen shows no ads.
     */
    public static class ThemeSettings {

        public boolean isAdEnabled(Context context, String adType) {
            return !"none".equals(adType) && AdHelper.isEnabled();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        inflateLayout();
        setTitle(getActivityTitle());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isNavigationEnabled());
        }

        // The first screen of the task checks the country, which leads to the launch notice.
        if (isTaskRoot()) {
            CountryLookup.detect(this, new EuCountryCallback(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityLookup.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Called once the launch notice no longer stands in the way of ads.
     */
    public void onLaunchNoticeHandled() {
        loadContentAd();
    }

    public void loadContentAd() {
        AdHelper.showInterstitial(this);
    }

    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected void inflateLayout() {
        setContentView(R.layout.dashboard_main);
    }

    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    protected String getPageTitle() {
        return getActivityTitle();
    }

    protected boolean isAdEnabled() {
        return AdHelper.isEnabled();
    }

    protected boolean hasDrawerMenu() {
        return true;
    }

    protected boolean isNavigationEnabled() {
        return hasDrawerMenu();
    }
}
