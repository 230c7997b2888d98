/*
 * Maps the running activity to its position in the activity_000_classes string array, turns a
 * short activity name into a fully qualified class name, and routes the shared action-bar items.
 * Array entries are class names relative to the app package, so both lookups prefix them with the
 * package name and a dot before comparing or returning.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityLookup {

    static int indexOfActivity(Context context) {
        String[] activityClassNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String className = context.getClass().getName();
        String prefix = context.getPackageName() + ".";

        // Check whether we currently launched this activity
        int len = activityClassNames.length;
        // Linear scan where the first match wins; for package name p and entry Main, a context
        // whose class is p.Main yields that entry's index, and no match yields -1.
        for (int i = 0; i < len; i++) {
            String activityClassName = prefix + activityClassNames[i];
            if (className.equals(activityClassName)) {
                return i;
            }
        }

        return -1;
    }

    static String resolveActivityName(Context context, String activityName) {
        int[] arrayResIds = new int[] {
                R.array.activity_000_classes,
                };

        for (int arrayResId: arrayResIds) {
            String[] activityClassNames = context.getResources().getStringArray(arrayResId);

            for (String activityClassName: activityClassNames) {
                // Matching is case-insensitive, so "main" finds "Main", but the result keeps the
                // array's spelling; no match anywhere yields an empty string.
                if (activityClassName.equalsIgnoreCase(activityName)) {
                    return context.getPackageName() + "." + activityClassName;
                }
            }
        }

        return "";
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                return ActivityLauncher.navigateUp(activity);
            case R.id.about:
                return ActivityLauncher.showAbout(activity);
            // Returning false leaves the item to the caller's own or the framework's handling.
            default:
                return false;
        }
    }

}
