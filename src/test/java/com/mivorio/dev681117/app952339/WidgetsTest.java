/*
 * Builds each custom widget in code from an attribute set made by Robolectric, inside a plain
 * visible host activity, and checks how it measures, animates or tints. AspectRatioImageView gets
 * a 100 by 50 drawable and an exact 300 by 300 measure spec. SlidingPanel is shown and hidden with
 * a 120 ms slide, and TintableImageView is read back as a SRC_IN colour filter.
 * ColumnGridLayoutManager's span count is read after the grid is attached twice, with the
 * adaptive-columns flag on and then forced off.
 */
package com.mivorio.dev681117.app952339;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 11: the widgets and their attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit makes one test instance per test, so each test gets a fresh activity, and views reach
     * its window through setContentView.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();

    private static final int EXACTLY_300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);

    /**
     * Builds the view from attributes as inflation would, naming the ratio parent as "@+id/name".
     * The 100 by 50 drawable gives a width to height ratio of 2.
     */
    private AspectRatioImageView photo(String mode, String widthRatio, int parentId) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectRatioMode, mode)
                .addAttribute(R.attr.widthRatio, widthRatio)
                .addAttribute(R.attr.ratioParentId, "@+id/" + host.getResources().getResourceEntryName(parentId))
                .build();
        AspectRatioImageView view = new AspectRatioImageView(host, attrs);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(50);
        view.setImageDrawable(drawable);
        return view;
    }

    @Test
    public void aspectRatioImageViewMeasuresFromItsDrawable() {
        AspectRatioImageView fromWidth = photo("fromWidth", "1.0", R.id.pager);
        fromWidth.measure(EXACTLY_300, EXACTLY_300);
        // fromWidth: height = 300 × 50 / 100 = 150.
        assertEquals(150, fromWidth.getMeasuredHeight());

        AspectRatioImageView fromHeight = photo("fromHeight", "1.0", R.id.pager);
        fromHeight.measure(EXACTLY_300, EXACTLY_300);
        // fromHeight: width = 300 × 100 / 50 = 600, beyond the 300 offered.
        assertEquals(600, fromHeight.getMeasuredWidth());

        AspectRatioImageView fit = photo("fromWidth|fromHeight", "1.0", R.id.pager);
        fit.measure(EXACTLY_300, EXACTLY_300);
        // With both modes the result fits within 300 by 300: width 300 gives height 150, which
        // fits.
        assertEquals(300, fit.getMeasuredWidth());
        assertEquals(150, fit.getMeasuredHeight());

        // Half of a 400 px wide ancestor caps the width.
        FrameLayout ancestor = new FrameLayout(host);
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        FrameLayout parent = new FrameLayout(host);
        ancestor.addView(parent);
        AspectRatioImageView capped = photo("fromWidth|fromHeight", "0.5", R.id.pager);
        parent.addView(capped);
        capped.measure(EXACTLY_300, EXACTLY_300);
        // The cap of 0.5 × 400 = 200 wins over the 300 offered, and the height follows the ratio:
        // 200 × 50 / 100 = 100.
        assertEquals(200, capped.getMeasuredWidth());
        assertEquals(100, capped.getMeasuredHeight());

        // No ancestor up to the window's root has the id: no cap.
        FrameLayout content = new FrameLayout(host);
        AspectRatioImageView uncapped = photo("fromWidth|fromHeight", "0.5", R.id.pager);
        content.addView(uncapped);
        host.setContentView(content);
        uncapped.measure(EXACTLY_300, EXACTLY_300);
        // Without a cap the fit comes out as before, 300 wide.
        assertEquals(300, uncapped.getMeasuredWidth());
    }

    @Test
    public void slidingPanelSlidesInAndOutForItsDuration() {
        SlidingPanel panel = new SlidingPanel(host,
                Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "120").build());
        panel.addView(new View(host), 200, 50);
        RelativeLayout parent = new RelativeLayout(host);
        parent.addView(panel);
        host.setContentView(parent);
        // Idling lays the panel out inside its parent before any slide starts.
        shadowOf(Looper.getMainLooper()).idle();

        // Showing with animation makes the panel visible at once and attaches an animation that
        // lasts the configured 120 ms.
        panel.setSlidVisible(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(120, panel.getAnimation().getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Hiding with animation keeps the panel visible while it slides; only after idling past
        // the duration is it GONE.
        panel.setSlidVisible(false, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tintableImageViewTintsWithAColourOrAStateList() {
        TintableImageView red = new TintableImageView(host,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FF0000").build());
        // A plain colour gives a SRC_IN filter of that colour.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), red.getColorFilter());

        TintableImageView stateful = new TintableImageView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "@android:color/primary_text_light").build());
        ColorStateList states = host.getResources().getColorStateList(android.R.color.primary_text_light, null);
        // With a state list the filter follows the view's state. Once disabled, the expected
        // colour is what the list gives for an empty state set, which holds no enabled flag.
        stateful.setEnabled(false);
        assertEquals(new PorterDuffColorFilter(states.getColorForState(new int[0], 0), PorterDuff.Mode.SRC_IN),
                stateful.getColorFilter());
    }

    /**
     * Builds a grid with a configured count of 2 in a 720 by 400 frame, lets it lay out, then
     * detaches it and attaches it again before reading the count. The grid and its manager use the
     * given context while the frame uses host, so a wrapped context changes only what the manager
     * sees.
     */
    private int spanCountIn(final Context context) {
        RecyclerView grid = new RecyclerView(context);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(context, 2);
        grid.setLayoutManager(layoutManager);
        FrameLayout root = new FrameLayout(host);
        root.addView(grid, new FrameLayout.LayoutParams(720, 400));
        host.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // Attached again, the count is worked out anew from the configured one.
        root.removeView(grid);
        root.addView(grid, new FrameLayout.LayoutParams(720, 400));
        shadowOf(Looper.getMainLooper()).idle();
        return layoutManager.getSpanCount();
    }

    @Test
    public void columnGridAdaptsItsSpanCountOnlyWhenSetTo() {
        // 720 px split nearest to 360 px (the reference width) / 2: four columns of 180 px.
        assertEquals(4, spanCountIn(host));

        // Resources that answer false for R.bool.adaptive_columns and defer to the real ones for
        // every other id.
        final Resources fixed = new Resources(host.getAssets(), host.getResources().getDisplayMetrics(),
                host.getResources().getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                return id != R.bool.adaptive_columns && super.getBoolean(id);
            }
        };
        // With adapting turned off, the configured count of 2 stays as it is.
        assertEquals(2, spanCountIn(new ContextWrapper(host) {
            @Override
            public Resources getResources() {
                return fixed;
            }
        }));
    }
}
