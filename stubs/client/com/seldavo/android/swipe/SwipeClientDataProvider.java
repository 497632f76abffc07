package com.seldavo.android.swipe;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * STAND-IN for the lock-screen client app's DataProvider (authority
 * "com.seldavo.android.swipe.DataProvider"): the same key/value contract as the host's bridge
 * provider (the key is the last path segment; a cursor of one row, columns KEY and VAL). The
 * host's DataStorage reads it as the remote store.
 */
public class SwipeClientDataProvider extends ContentProvider {

    public SharedPreferences store;

    @Override
    public boolean onCreate() {
        store = getContext().getSharedPreferences("SwipeClientDataProvider", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String key = uri.getLastPathSegment();
        String value = store.getString(key, null);
        if (value == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"KEY", "VAL"}, 1);
        cursor.addRow(new String[] {key, value});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String key = uri.getLastPathSegment();
        store.edit().putString(key, values.getAsString(key)).apply();
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        store.edit().remove(uri.getLastPathSegment()).apply();
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
