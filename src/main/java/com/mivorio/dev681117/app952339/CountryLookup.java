/*
 * Works out a country code on the calling thread and passes it straight to the callback. The SIM's
 * ISO code comes first, then the network's, then the configured locale's country. The callback
 * gets an empty string when every source is blank.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Finds the device's country: the SIM's, else the network's, else the locale's.
 */
final class CountryLookup {

    interface Callback {
        void onCountryDetected(String countryCode);
    }

    static void detect(Context context, Callback callback) {
        String country = "";
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            if (country == null || country.length() == 0) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (country == null || country.length() == 0) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        callback.onCountryDetected(country);
    }
}
