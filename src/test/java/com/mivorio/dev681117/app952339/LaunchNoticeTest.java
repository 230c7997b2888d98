/*
 * Robolectric tests of the first-run country check. A SIM country set before start drives
 * CountryLookup in the root activity. Its callback stores an eu_country preference and, for an EU
 * country, shows a non-cancelable Welcome notice only until OK is pressed. The tests also check
 * the country table the callback applies, and that tapping a link in the notice that no app can
 * open gives a toast.
 */
package com.mivorio.dev681117.app952339;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: the first-run country check and the launch notice.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchNoticeTest {

    private static void setSimCountry(String country) {
        Context app = RuntimeEnvironment.getApplication();
        // CountryLookup.detect reads the SIM code first, so this value decides the detected
        // country.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
    }

    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs anything the start posted to the main looper before the test looks for a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void euFirstStartShowsTheNoticeOnceAndOkStoresIt() {
        setSimCountry("de");
        startHome();

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Welcome", ((TextView) notice.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        TextView message = (TextView) notice.findViewById(android.R.id.message);
        assertTrue(message.getMovementMethod() instanceof ToastLinkMovementMethod);
        assertFalse(shadowOf(notice).isCancelable());

        ((android.support.v7.app.AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper before checking that the dialog was dismissed and the flag was stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        assertTrue(LaunchNotice.isLaunchNoticeShown(RuntimeEnvironment.getApplication()));

        // After clearing the recorded dialogs, any dialog found would come from the second start.
        // None is expected, because OK stored the notice as shown.
        ShadowDialog.reset();
        startHome();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void nonEuStartShowsNoNotice() {
        setSimCountry("us");
        startHome();

        assertEquals(null, ShadowDialog.getLatestDialog());
        // Reads with a default of true, so the assertion passes only if false was actually written
        // for a non-EU country.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("eu_country", true));
    }

    @Test
    public void countryRules() {
        HomeActivity home = startHome();
        EuCountryCallback callback = new EuCountryCallback(home);
        // Each pair is an input and the expected flag. GB and uk both count as EU, and fr and GB
        // pass in either case. A three-letter code, an empty string and null all give false.
        String[][] cases = {{"fr", "true"}, {"GB", "true"}, {"uk", "true"}, {"CH", "false"}, {"FRA", "false"}, {"", "false"}, {null, "false"}};
        for (String[] c : cases) {
            callback.onCountryDetected(c[0]);
            // Uses the country code as the assertion message, so a failure names its case.
            assertEquals(c[0], Boolean.parseBoolean(c[1]),
                    PreferenceManager.getDefaultSharedPreferences(home).getBoolean("eu_country", false));
        }
    }

    /** A link as platforms before N opened it: a missing app's exception reaches the caller. */
    private static final class PlainUrlSpan extends URLSpan {
        PlainUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // Starts the view directly, so a missing handler throws out of the click and into the
            // movement method under test.
            widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getURL())));
        }
    }

    @Test
    public void aLinkThatNoAppOpensGivesAToast() {
        setSimCountry("de");
        startHome();
        // From here on, starting an intent that nothing resolves throws, and nothing is registered
        // for the example URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        SpannableString link = new SpannableString("privacy policy");
        link.setSpan(new PlainUrlSpan("https://www.example.com/privacy"), 0, link.length(), 0);
        // The dialog's movement method stays on the view, so only the text under test changes.
        message.setText(link);
        shadowOf(Looper.getMainLooper()).idle();

        // A tap at the end of the last line, where the link ends.
        Spannable text = (Spannable) message.getText();
        Layout layout = message.getLayout();
        int line = layout.getLineCount() - 1;
        // One pixel inside the right end of the last line, shifted by the padding into the view's
        // coordinates.
        float x = message.getTotalPaddingLeft() + layout.getLineRight(line) - 1;
        float y = message.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends a down and then an up, since link movement methods act on the up, and both must be
        // reported as handled.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            assertTrue(message.getMovementMethod().onTouchEvent(message, text, MotionEvent.obtain(now, now, action, x, y, 0)));
        }

        assertEquals("Unable to open https://www.example.com/privacy", ShadowToast.getTextOfLatestToast());
    }
}
