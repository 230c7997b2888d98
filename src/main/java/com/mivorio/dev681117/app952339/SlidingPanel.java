/*
 * Panel whose visibility is driven through setSlidVisible. Showing pins it to the bottom of its
 * RelativeLayout parent and slides it up by its own height. Hiding slides it down while fading and
 * sets GONE once the animation ends. The slidOut flag records the last requested state and ignores
 * repeated requests for the same state.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Panel that slides up from the bottom of a RelativeLayout parent and slides down with a fade to
 * hide. The slide duration comes from the slideDuration attribute, 300 ms if unset.
 */
public class SlidingPanel extends LinearLayout {

    private int slideDuration = 300;
    /**
     * Starts false, so a first setSlidVisible(false) returns at once even if the layout made the
     * panel visible.
     */
    private boolean slidOut = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        slideDuration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        a.recycle();

        // Loaded once and reused for every hide; the set's duration replaces its own.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public void setSlidVisible(boolean visible, boolean animate) {
        if (visible == slidOut) return;

        Rect r = new Rect();
        // True only if some part of the panel is on screen; a hidden or off-screen panel is set to
        // GONE without animating.
        boolean visibleRect = getLocalVisibleRect(r);

        Animation animation = null;
        // Passing true makes every child animation share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        slidOut = visible;
        if (slidOut) {
            // Replaces any layout params from XML with full width, wrapped height and bottom
            // alignment, so the parent has to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.setLayoutParams(lp);
            this.setVisibility(View.VISIBLE);

            if (animate) {
                // Starts shifted down by the panel's height and ends in place; before the first
                // layout getHeight() is 0, so the slide covers no distance.
                animation = new TranslateAnimation(0, 0, getHeight(), 0);
            }
        } else {
            if (animate && visibleRect) {
                animation = new TranslateAnimation(0, 0, 0, getHeight());
                // The panel stays VISIBLE while it slides out, and the listener sets GONE only
                // when the animation ends.
                animation.setAnimationListener(collapseListener);

                animationSet.addAnimation(fadeAnimation);
            } else {
                this.setVisibility(View.GONE);
            }
        }

        if (animate && (animation != null)) {
            animationSet.addAnimation(animation);
            // Set on the AnimationSet, this duration also applies to the fade, so with the default
            // both slide and fade take 300 ms.
            animationSet.setDuration(slideDuration);
            // A factor of 1.0 gives a quadratic ease-in that starts slow and speeds up.
            animationSet.setInterpolator(new AccelerateInterpolator(1.0f));

            this.startAnimation(animationSet);
        }
    }

    Animation.AnimationListener collapseListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }
    };

    /**
     * Parcelable state that carries one int after the base view state; reading and writing must
     * keep the same order.
     */
    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            savedValue = in.readInt();
        }

        /**
         * Creator the Parcelable framework uses to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

    }
}
