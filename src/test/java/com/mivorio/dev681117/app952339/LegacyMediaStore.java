/*
 * Registers itself under the media store authority in Robolectric's content resolver. Code under
 * test can then insert an image row and get back an id, and the test can read which path was
 * inserted. An insert appends the row's DATA path and returns the URI with the row's 1-based
 * position as id. A query looks up its first selection argument among those paths and returns that
 * same id in a one-column cursor, or no rows.
 */
package com.mivorio.dev681117.app952339;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the media store of Android before 10, which takes a row naming its file's
 * path (_data); this host's media store, like Android's since 10, refuses such a row.
 */
final class LegacyMediaStore extends ContentProvider {

    /**
     * Paths in insert order: index i holds the row with id i + 1. Duplicates are kept, so query
     * finds only the first of them.
     */
    final List<String> paths = new ArrayList<String>();

    /**
     * Call it before the code under test reaches the media store; the returned instance lets the
     * test read paths afterwards.
     */
    static LegacyMediaStore install() {
        LegacyMediaStore store = new LegacyMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The id is the list size after adding, so the first insert gives uri/1 and a second
        // insert gives uri/2.
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
        // The selection string is not parsed; the first selection argument is taken as the path to
        // find.
        int index = paths.indexOf(selectionArgs[0]);
        if (index >= 0) {
            // Gives back the same 1-based id that insert returned, e.g. the path at index 0 yields
            // _ID 1.
            cursor.addRow(new Object[] {index + 1});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
