/*
 * Base activity for dashboard screens that sets up the action bar, ads and a shared options menu.
 * On creation, home screens hide the up arrow, while other screens look up their own position in
 * the list from getActivityClasses. Menu selections are handled in a fixed order: share, then
 * ActivityLookup, then the superclass.
 */
package com.mivorio.dev681117.app952339;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity
{
	/**
	 * Position of this activity within getActivityClasses(), or -1 when not found or not yet
	 * computed.
	 */
	int selectedIndex = -1;

	private ImageView backgroundImage;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isHomeScreen()) {
			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
				actionBar.setDisplayHomeAsUpEnabled(false);
		}
		else if (this.selectedIndex == -1) {
			// Names in the list are relative to the package; e.g. for package com.x and names {A,
			// B}, class com.x.B gets index 1, and an unmatched class keeps -1.
			int _selectedIndex = -1;
			final String[] _classNames = getActivityClasses();
			final String _className = getClass().getName();
			final String _packagePrefix = getPackageName() + ".";

			for (int _i = 0; _i < _classNames.length; _i++) {
				if (_className.equals(_packagePrefix + _classNames[_i])) {
					_selectedIndex = _i;
					break;
				}
			}

			this.selectedIndex = _selectedIndex;
		}

		if (isAdEnabled()) {
			// set up the Layout for the ads
			final LinearLayout layout = findViewById(R.id.contentAdLayout);
			// and let's set up the ads
			AdHelper.loadAd(this, layout);
		}
		// Called whether or not an ad was loaded above.
		AdHelper.onContentCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		final MenuInflater _menuInflater = getMenuInflater();
		if (_menuInflater != null)
			_menuInflater.inflate(R.menu.dashboard_options_menu, menu);

		// The share item is added in code after inflation and always shown as an action.
		final MenuItem _share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (_share != null) {
			_share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			_share.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the image and background drawables so the view stops referencing them after
		// destruction.
		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.share) {
			startActivity(DeviceFeatures.createShareIntent(this));
			return true;
		}
		else if (ActivityLookup.handleMenuItem(this, item))
			// Handled
			return true;
		else {
			if (super.onOptionsItemSelected(item))
				return true;
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected abstract boolean isHomeScreen();

	protected abstract boolean isAdEnabled();
}
