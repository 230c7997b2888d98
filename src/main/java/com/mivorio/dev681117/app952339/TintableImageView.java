/*
 * ImageView that reads a tint colour or colour state list from its attributes and applies it as a
 * colour filter, then re-applies it when the view's drawable state changes.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tints its drawable from the tint attribute, a colour or a colour state
 * list.
 */
public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * SRC_IN keeps the drawable's alpha shape and replaces its colours with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    
    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTint(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initTint(context, attrs, defStyle);
    }

    private void initTint(Context context, AttributeSet attrs, int defStyle) {
        if(context != null) {
            // If a resource is missing, the view is left untinted and inflation still goes ahead.
            try {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                
                // A resource id is resolved through AppCompatResources; when the attribute holds a
                // literal colour, with no resource id, it is read directly.
                int tintId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
                if (tintId != 0) {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, tintId);
                } else {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
                }
                
                a.recycle();

                // Applies the tint with the state at construction time; later state changes go
                // through drawableStateChanged.
                applyTint();
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    private void applyTint() {
        if(tintList != null) {
            // Picks the colour for the current state, or 0 (transparent) when no entry matches.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if(tintList != null) {
            // A plain colour never changes with state, so only stateful lists are re-applied, for
            // example on press.
            if(tintList.isStateful()) {
                applyTint();
            }
        }
    }
}
