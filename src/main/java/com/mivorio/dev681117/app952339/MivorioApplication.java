package com.mivorio.dev681117.app952339;

import android.app.Application;

/**
 * The app's application object, reachable from code that has no context of its own.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;
    private static boolean euCountry;

    public static MivorioApplication getInstance() {
        return instance;
    }

    /**
     * Set once the country lookup has run: true in an EU country.
     */
    public static void setEuCountry(boolean isEuCountry) {
        euCountry = isEuCountry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
