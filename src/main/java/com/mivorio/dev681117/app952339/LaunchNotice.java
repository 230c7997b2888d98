/*
 * Decides whether to show a one-time notice dialog, using two preference flags. eu_country is
 * written by the country callback, and launch_notice_shown is set when the user confirms the
 * dialog. When no dialog is shown, the activity continues through onLaunchNoticeHandled, but only
 * if ads are enabled.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.TextView;

public final class LaunchNotice {

    public static boolean isLaunchNoticeShown(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (prefs.getBoolean("launch_notice_shown", false));
    }

    public static void showLaunchNotice(final MivorioActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean inEuropeanCountry = prefs.getBoolean("eu_country", false);

        // The dialog appears only when the notice has not been confirmed and the stored country
        // flag is true.
        if (!isLaunchNoticeShown(activity)) {
            if (inEuropeanCountry) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.launch_notice_title);
                builder.setMessage(Html.fromHtml(activity.getString(R.string.launch_notice_text)));
                // The dialog cannot be cancelled, so the OK button, whose listener stores the
                // shown flag, is the only way to close it.
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_launcher_icon);
                builder.setPositiveButton(android.R.string.ok, new LaunchNoticeClickListener(activity));

                android.support.v7.app.AlertDialog dialog = builder.show();
                if (dialog != null) {
                    TextView dialogMessage = dialog.findViewById(android.R.id.message);
                    if (dialogMessage != null) {
                        String failureMessage = activity.getString(R.string.failed_to_open_url);
                        // Makes links in the HTML message clickable. A link that no app can open
                        // shows the failure text, formatted with the URL, as a toast.
                        // getInstance() must run before withMessage(), because getInstance()
                        // clears the message on an existing instance.
                        dialogMessage.setMovementMethod(ToastLinkMovementMethod.getInstance().withMessage(failureMessage));
                    }
                }
            } else {
                if (AdHelper.isEnabled()) {
                    activity.onLaunchNoticeHandled();
                }
            }
        } else {
            if (AdHelper.isEnabled()) {
                activity.onLaunchNoticeHandled();
            }
        }
    }

}
