/*
 * A LinearLayout that, on its first draw, stores the canvas's maximum bitmap width and height into
 * TextureLimits when the canvas is hardware accelerated.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clearing the will-not-draw flag makes the framework call onDraw, where the canvas limits
		// are read.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	// Records the canvas's maximum bitmap size once, then stops drawing
	@Override
	public void onDraw (Canvas canvas) {
		super.onDraw(canvas);
		// On software canvases or older versions, TextureLimits stays unchanged.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
			TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
			TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
		}
		
		setWillNotDraw(true);
	}
}
