/*
 * Handles the notice dialog's OK button: it records that the notice was shown so it is not offered
 * again, then lets the activity continue.
 */
package com.mivorio.dev681117.app952339;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class LaunchNoticeClickListener implements DialogInterface.OnClickListener {
    final MivorioActivity activity;

    LaunchNoticeClickListener(MivorioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Written before onLaunchNoticeHandled, so code reached from there already sees the flag.
        prefs.edit().putBoolean("launch_notice_shown", true).apply();

        activity.onLaunchNoticeHandled();

        dialog.dismiss();
    }

}
