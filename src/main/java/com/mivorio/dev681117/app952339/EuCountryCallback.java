/*
 * Receives a detected country code and checks it against a fixed list of two-letter codes. The
 * result is recorded in default shared preferences, in the application and in the ad helper, and
 * control then passes to the launch notice. The stored flag is what LaunchNotice reads to decide
 * whether to show its dialog.
 */
package com.mivorio.dev681117.app952339;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

final class EuCountryCallback implements CountryLookup.Callback {
    /**
     * Used both as the context for preferences and as the activity the launch notice works on.
     */
    final MivorioActivity activity;

    EuCountryCallback(MivorioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountryDetected(String countryCode) {
        boolean isEuropeanCountry = false;
        // Null or any length other than two leaves the flag false, so a three-letter code counts
        // as outside the list.
        if (countryCode != null && countryCode.length() == 2) {
            // Locale.US keeps upper-casing independent of the device locale, so "it" becomes "IT"
            // on any device.
            countryCode = countryCode.toUpperCase(Locale.US);

            if ("BE".equals(countryCode) ||
                    "BG".equals(countryCode) ||
                    "CZ".equals(countryCode) ||
                    "DK".equals(countryCode) ||
                    "DE".equals(countryCode) ||
                    "EE".equals(countryCode) ||
                    "IE".equals(countryCode) ||
                    "GR".equals(countryCode) ||
                    "ES".equals(countryCode) ||
                    "FR".equals(countryCode) ||
                    "HR".equals(countryCode) ||
                    "IT".equals(countryCode) ||
                    "CY".equals(countryCode) ||
                    "LV".equals(countryCode) ||
                    "LT".equals(countryCode) ||
                    "LU".equals(countryCode) ||
                    "HU".equals(countryCode) ||
                    "MT".equals(countryCode) ||
                    "NL".equals(countryCode) ||
                    "AT".equals(countryCode) ||
                    "PL".equals(countryCode) ||
                    "PT".equals(countryCode) ||
                    "RO".equals(countryCode) ||
                    "SI".equals(countryCode) ||
                    "SK".equals(countryCode) ||
                    "FI".equals(countryCode) ||
                    "SE".equals(countryCode) ||
                    "UK".equals(countryCode) ||
                    "GB".equals(countryCode) ||
                    "EU".equals(countryCode)) {
                isEuropeanCountry = true;
            }
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so showLaunchNotice below already reads the new value; that call must stay after this
        // write.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putBoolean("eu_country", isEuropeanCountry).apply();

        MivorioApplication.setEuCountry(isEuropeanCountry);
        // Both ad flags are set on each call, always as opposites of each other.
        AdHelper.setEuCountry(isEuropeanCountry);
        AdHelper.setNonEuCountry(!isEuropeanCountry);

        LaunchNotice.showLaunchNotice(activity);
    }

}
