/*
 * Grid layout manager that can replace the configured span count with one chosen from the
 * RecyclerView's actual width. The configured count lives in the spanCount field and is set
 * through setSpanCount, while computed counts go straight to the superclass setter so they never
 * overwrite it. On attach the count is computed at once, or, if the view has no width yet, after
 * the next global layout through a one-shot listener.
 */
package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

	protected int spanCount;
	/**
	 * Held weakly so the manager does not keep a detached RecyclerView alive; cleared again on
	 * detach.
	 */
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);

	public ColumnGridLayoutManager(final Context context, final int spanCount) {

		super(context, spanCount);
	}

	protected final int computeSpanCount(final int spanCount) {

		final RecyclerView _recyclerView = recyclerViewRef.get();

		if (_recyclerView == null)
			return spanCount;

		if (_recyclerView.getWidth() == 0) {
			_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(_recyclerView));
			return spanCount;
		}

		final int _recyclerViewWidth = _recyclerView.getWidth();
		final Context _context = _recyclerView.getContext();

		final int _maxSpanCount = 10;

		if (LayoutSettings.isAdaptiveColumns(_context)) {
			final int _columnWidth = LayoutSettings.getReferenceWidth(_context) / spanCount;

			// Example: reference width 1080 and 3 configured columns give a 360 target; on a 1600
			// px view counts 1 to 6 give deltas 1240, 440, 173, 40, 40 and 94, so 4 is returned,
			// since the tie at 5 does not replace it and 6 ends the search. At most 10 columns are
			// tried.
			int _prevDelta = Integer.MAX_VALUE;
			int _tmpSpanCount = spanCount;
			int _lastDelta = Integer.MAX_VALUE;

			// Stops as soon as the difference to the target column width starts growing again
			for (int _i = 0; _i < _maxSpanCount; _i++) {
				final int _currentSpanCount = 1 + _i;
				final int _delta = Math.abs(_recyclerViewWidth / _currentSpanCount - _columnWidth);

				if (_delta < _prevDelta) {
					_tmpSpanCount = _currentSpanCount;
					_prevDelta = _delta;
				} else if (_delta > _lastDelta)
					return _tmpSpanCount;

				_lastDelta = _delta;
			}

			return _tmpSpanCount;
		} else {
			return spanCount;
		}
	}

	@Override
	public void onAttachedToWindow(final RecyclerView view) {

		super.onAttachedToWindow(view);

		recyclerViewRef = new WeakReference<RecyclerView>(view);
		// The computed count is not stored, so every attach starts from the configured count.
		super.setSpanCount(computeSpanCount(spanCount));
	}

	@Override
	public void onDetachedFromWindow(final RecyclerView view, final RecyclerView.Recycler recycler) {

		super.onDetachedFromWindow(view, recycler);

		recyclerViewRef = new WeakReference<RecyclerView>(null);
	}

	@Override
	public void setSpanCount(final int spanCount) {

		super.setSpanCount(spanCount);

		this.spanCount = spanCount;
	}

	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private RecyclerView recyclerView;

		public SpanCountUpdater(final RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		public void onGlobalLayout() {

			// The listener removes itself first so the recompute runs once; below API 16 the older
			// removal method is the one available.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			else
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

			ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
		}
	}
}
