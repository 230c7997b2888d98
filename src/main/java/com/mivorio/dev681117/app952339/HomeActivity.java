package com.mivorio.dev681117.app952339;

/**
 * The launcher: the dashboard's home screen.
 */
public class HomeActivity extends DashboardActivity {

    @Override
    protected boolean isHomeScreen() {
        return true;
    }

    @Override
    protected boolean isAdEnabled() {
        return AdHelper.isEnabled();
    }
}
