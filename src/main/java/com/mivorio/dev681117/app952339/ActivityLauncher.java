/*
 * Static helpers that screens use to start activities: a plain start, Up navigation that reopens
 * the manifest parent and clears the screens above it, and an About dialog built from the app
 * label and the package's version name. Both menu helpers return true, so a caller can report the
 * item as handled.
 */
package com.mivorio.dev681117.app952339;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;

final class ActivityLauncher {

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Returns to the parent screen named in the manifest, or closes this one when it has none.
     */
    static boolean navigateUp(Activity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (upIntent != null) {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(upIntent);
        }
        // Runs whether or not a parent was found, so a screen without one simply closes.
        activity.finish();
        return true;
    }

    static boolean showAbout(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be resolved, the version is left blank and the dialog still
            // shows.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage(activity.getString(R.string.about_version, version))
                .setIcon(R.drawable.ic_launcher_icon)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
