/*
 * Robolectric tests of the home screen: the two-section grid and what each tap starts, the store
 * link's fallback from the store app to the web page, the Amazon path, and the About and Share
 * menu items. The Amazon test also checks that a sublink without an app id ends in a toast. Where
 * a test needs the screen, it starts a fresh HomeActivity and drains the main looper before
 * asserting.
 */
package com.mivorio.dev681117.app952339;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1, 2 and 9: the home screen's sections, its menu, Up, and the store link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * visible() attaches the window so the recycler lays out its cells, and idling the looper runs
     * any work the screen posted while it was created.
     */
    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void listsTheSectionsAndATapOpensTheGallery() {
        HomeActivity home = startHome();
        RecyclerView sections = (RecyclerView) home.findViewById(R.id.recycler);

        assertEquals(2, sections.getChildCount());
        assertEquals("Photos", ((TextView) sections.getChildAt(0)).getText().toString());
        assertEquals("More apps", ((TextView) sections.getChildAt(1)).getText().toString());
        // Checks that the home screen's action bar does not show the Up arrow.
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        sections.getChildAt(0).performClick();
        // getNextStartedActivity removes the recorded start, so the next assertion sees only the
        // intent from the store link.
        assertEquals(Gallery198032.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        sections.getChildAt(1).performClick();
        assertEquals("market://details?id=com.mivorio.dev681117.app952339",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void playLinkFallsBackToTheWebWhenNoStoreAppIsThere() {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent that nothing resolves throws, as it would on
        // a device. Only the web URL is registered, so the store-app URI fails first and the
        // fallback is taken.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.mivorio.dev681117.app952339")),
                new android.content.pm.ResolveInfo());

        new Market311069().runIntent(app);

        assertEquals("http://play.google.com/store/apps/details?id=com.mivorio.dev681117.app952339",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void amazonDeviceOpensTheAmazonStore() {
        // Makes DeviceFeatures.isAmazonDevice return true, which sends the link to the Amazon
        // store URI.
        ShadowBuild.setManufacturer("Amazon");
        Application app = RuntimeEnvironment.getApplication();

        new Market311069().runIntent(app);

        assertEquals("amzn://apps/com.mivorio.dev681117.app952339", shadowOf(app).getNextStartedActivity().getDataString());
        // Shows that id= does not need to be the first parameter.
        assertEquals("a.b", DeviceFeatures.extractAppId("details?hl=en&id=a.b"));

        // This sublink has no id= parameter, so the test expects nothing to start and the
        // store-link toast to show.
        new Market311069().runIntent(withSublink(app, "dev?name=Mivorio"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());
    }

    /** A context whose app resources give another store sublink. */
    private static Context withSublink(final Context app, final String sublink) {
        // Built from the app's own assets, metrics and configuration, so every other string
        // resolves as usual and only the sublink is replaced.
        final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market311069_sublink ? sublink : super.getString(id);
            }
        };
        // Only code that reads resources through getApplicationContext sees the replaced sublink.
        // The outer wrapper's own resources stay the app's.
        return new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(app) {
                    @Override
                    public Resources getResources() {
                        return resources;
                    }
                };
            }
        };
    }

    @Test
    public void aboutShowsNameAndVersionAndShareSendsTheStoreLink() {
        HomeActivity home = startHome();

        assertTrue(shadowOf(home).clickMenuItem(R.id.about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // Expects the about_version string filled with the package's version name.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Photo Gallery", ((TextView) about.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        assertTrue(shadowOf(home).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Photo Gallery: https://play.google.com/store/apps/details?id=com.mivorio.dev681117.app952339",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
