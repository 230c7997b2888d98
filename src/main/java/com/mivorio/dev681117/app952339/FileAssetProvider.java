/*
 * Serves files from the app's assets through a content provider, reporting every file as a JPEG
 * image. The URI path minus its leading slash is the asset path. Both open methods hand back an
 * AssetFileDescriptor from AssetManager.openFd, and query returns one metadata row for the same
 * path. Insert, update and delete change nothing, and openFile returns null.
 */
package com.mivorio.dev681117.app952339;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
	/**
	 * Set in onCreate; every open and query call relies on it.
	 */
	private AssetManager assetManager;

	private static String buildErrorMessage(final Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(final Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {

		// Example: a URI with path /img/a.jpg maps to asset img/a.jpg; an empty path is rejected
		// with FileNotFoundException.
		final String _assetPath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
		if (_assetPath == null)
			throw new FileNotFoundException(buildErrorMessage(uri));
		else try {
			// A missing asset or any other I/O failure ends as FileNotFoundException carrying a
			// localized message with the URI.
			return assetManager.openFd(_assetPath);
		} catch (final IOException ioEx) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts)
		throws FileNotFoundException {

		final String _assetPath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
		if (_assetPath == null)
			throw new FileNotFoundException(buildErrorMessage(uri));
		else try {
			return assetManager.openFd(_assetPath);
		} catch (final IOException ioEx) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
		final String sortOrder) {

		final String _assetPath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);

		// Stays 0 when the asset cannot be opened; the descriptor is closed either way since only
		// its length is needed.
		long _assetSize = 0;

		if (_assetPath != null) {
			AssetFileDescriptor _afd = null;

			try {
				_afd = assetManager.openFd(_assetPath);
				if (_afd != null)
					_assetSize = _afd.getLength();
			} catch (final IOException ioEx) {
				// Do nothing
			} finally {
				try {
					if (_afd != null)
						_afd.close();
				} catch (final IOException ioEx) {
					// Do nothing
				}
			}
		}

		String[] _columns;
		Object[] _row;

		// A size of 0 stands for unknown here, so the _size column is left out rather than
		// reported as zero; the display name and _data both hold the last path segment, e.g.
		// a.jpg.
		if (_assetSize == 0) {
			_columns = new String[] {
				"_display_name",
				"mime_type",
				"_data" };
			_row = new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() };
		} else {
			_columns = new String[] {
				"_display_name",
				"_size",
				"mime_type",
				"_data" };
			_row = new Object[] {
				uri.getLastPathSegment(),
				_assetSize,
				"image/jpeg",
				uri.getLastPathSegment() };
		}
		final MatrixCursor _cursor = new MatrixCursor(_columns);

		_cursor.addRow(_row);

		return _cursor;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
