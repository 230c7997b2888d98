/*
 * Sizes an ImageView from its drawable's intrinsic aspect ratio, with an optional cap taken from a
 * fraction of an ancestor's size. The constructor copies the mode bits, ancestor id and ratios
 * from XML attributes into final fields. onMeasure first shrinks the content size to that cap,
 * then derives one or both dimensions from the drawable and passes exact specs to ImageView's
 * measurement. With no drawable, no mode bit, or no positive intrinsic size, the incoming specs
 * are used unchanged.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    /**
     * Id of the ancestor that caps this view's size; -1, the default, turns the cap off.
     */
    private final int ratioParentId;

    /**
     * Bit 1 of aspectRatioMode: the width spec is kept and the height is computed from it.
     */
    private final boolean widthFromRatio;
    /**
     * Bit 2: the height spec is kept and the width is computed; mode 3 sets both bits and fits the
     * image inside both.
     */
    private final boolean heightFromRatio;

    /**
     * Fractions of the ancestor's width and height used as caps; when both stay at the 1.0 default
     * the ancestor is never looked up.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(final Context context, final AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray _a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        widthFromRatio = (_a.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 1) == 1;
        heightFromRatio = (_a.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 2) == 2;
        ratioParentId = _a.getResourceId(R.styleable.AspectRatioImageView_ratioParentId, -1);
        widthRatio = _a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = _a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        _a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int _specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int _specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int _specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int _specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int _paddingWidth = getPaddingLeft() + getPaddingRight();
        final int _paddingHeight = getPaddingTop() + getPaddingBottom();
        double _calculatedWidth = MeasureSpec.getSize(widthMeasureSpec) - _paddingWidth;
        double _calculatedHeight = MeasureSpec.getSize(heightMeasureSpec) - _paddingHeight;

        if (ratioParentId != -1 && (widthRatio != 1.0d || heightRatio != 1.0d)) {
            View _target = null;

            // Walks up to the nearest ancestor with the configured id; if none matches, no cap
            // applies.
            ViewParent _parent = getParent();

            while (_parent instanceof View) {
                if (((View) _parent).getId() == ratioParentId) {
                    _target = (View) _parent;
                    break;
                }
                _parent = _parent.getParent();
            }

            if (_target != null) {
                final ViewGroup.LayoutParams _parentLayoutParams = _target.getLayoutParams();
                if (_parentLayoutParams != null) {
                    // A positive layout width is a fixed pixel size; match_parent or wrap_content
                    // falls back to the last measured width. Example: width 1000, widthRatio 0.5
                    // and 20 px horizontal padding give a cap of 480, so 600 px of content becomes
                    // 480.
                    double _parentCalculatedWidth =
                        (_parentLayoutParams.width > 0 ? _parentLayoutParams.width : _target.getMeasuredWidth()) * widthRatio -
                            _paddingWidth;
                    double _parentCalculatedHeight =
                        (_parentLayoutParams.height > 0 ? _parentLayoutParams.height : _target.getMeasuredHeight()) * heightRatio -
                            _paddingHeight;

                    // The cap only ever lowers a size and is skipped when not positive, as for an
                    // ancestor not yet measured.
                    if (_parentCalculatedWidth > 0d && _calculatedWidth > _parentCalculatedWidth)
                        _calculatedWidth = _parentCalculatedWidth;

                    if (_parentCalculatedHeight > 0d && _calculatedHeight > _parentCalculatedHeight)
                        _calculatedHeight = _parentCalculatedHeight;
                }
            }
        }

        Drawable _drawable = getDrawable();

        if (_drawable != null) {
            if (widthFromRatio && heightFromRatio) {
                double _drawableIntrinsicWidth = _drawable.getIntrinsicWidth();
                double _drawableIntrinsicHeight = _drawable.getIntrinsicHeight();

                if (_drawableIntrinsicWidth > 0d && _drawableIntrinsicHeight > 0d) {
                    // Uses the smaller scale so the drawable fits both ways. Example: content
                    // 400x300 and a 200x100 drawable give scales 2 and 3, so 2 wins and the
                    // content is 400x200, rounded by adding 0.5 before truncating.
                    double _r1 = Math.abs(_calculatedWidth / _drawableIntrinsicWidth);
                    double _r2 = Math.abs(_calculatedHeight / _drawableIntrinsicHeight);
                    double _r = Math.min(_r1, _r2);

                    super.onMeasure(
                        MeasureSpec.makeMeasureSpec((int) (_drawableIntrinsicWidth * _r + 0.5d) + _paddingWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (_drawableIntrinsicHeight * _r + 0.5d) + _paddingHeight, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (widthFromRatio) {
                double _drawableIntrinsicWidth = _drawable.getIntrinsicWidth();

                // Drawables without an intrinsic size report -1, which falls back to normal
                // measuring.
                if (_drawableIntrinsicWidth > 0d) {
                    // Height is content width times the drawable's height/width, plus vertical
                    // padding: 300 px of width and a 400x200 drawable give 150.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        (int) (0.5d + _calculatedWidth * _drawable.getIntrinsicHeight() / _drawableIntrinsicWidth) + _paddingHeight,
                        MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (heightFromRatio) {
                double _drawableIntrinsicHeight = _drawable.getIntrinsicHeight();

                if (_drawableIntrinsicHeight > 0d) {
                    // Same as above with the axes swapped: the width follows from the content
                    // height, while the height spec passes through.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(
                        (int) (0.5d + _calculatedHeight * _drawable.getIntrinsicWidth() / _drawableIntrinsicHeight) + _paddingWidth,
                        MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
