package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A {@link RecyclerView} that swaps in a null adapter when it is detached
 * from its window.
 */
public class DetachingRecyclerView extends RecyclerView {

	public DetachingRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public DetachingRecyclerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(final Context context) {
		super(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// A null adapter drops the adapter reference on detach. Passing true also removes and
		// recycles the current item views.
		swapAdapter(null, true);
	}
}
