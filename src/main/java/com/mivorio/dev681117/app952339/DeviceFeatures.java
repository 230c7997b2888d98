package com.mivorio.dev681117.app952339;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * What the device and the app's store settings allow.
 */
final class DeviceFeatures {

    private static final String PLAY_DETAILS_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Amazon's devices keep the wallpaper to themselves.
     */
    static boolean isWallpaperUnsupported() {
        return isAmazonDevice();
    }

    static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The app's name and store link as text, offered through a chooser.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text,
                context.getString(R.string.app_name), PLAY_DETAILS_URL + context.getPackageName()));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    /**
     * The value of the link's id= parameter, e.g. "a.b" from "details?id=a.b&hl=en"; empty when
     * there is none.
     */
    static String extractAppId(String sublink) {
        String query = sublink.substring(sublink.indexOf('?') + 1);
        for (String parameter : query.split("&")) {
            if (parameter.startsWith("id=")) {
                return parameter.substring("id=".length());
            }
        }
        return "";
    }

    /**
     * Opens the first URI, else the fallback when no app handles the first; a toast when neither
     * can be opened. The store runs in its own task, so any context can open it.
     */
    static void openMarket(Context context, String uri, String fallbackUri) {
        try {
            context.startActivity(viewIntent(uri));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(viewIntent(fallbackUri));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static Intent viewIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * True when the settings name another store's app page (special_market_url).
     */
    static boolean isSpecialMarket() {
        return MivorioApplication.getInstance().getString(R.string.special_market_url).length() > 0;
    }

    /**
     * The other store's page for the sublink's app id, or "" when the link has none.
     */
    static String resolveUrl(Context context, String sublink) {
        String appId = extractAppId(sublink);
        return appId.length() > 0 ? context.getString(R.string.special_market_url) + appId : "";
    }
}
