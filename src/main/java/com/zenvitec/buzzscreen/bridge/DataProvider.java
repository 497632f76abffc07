/*
 * Exposes a key-value store to other apps as a content provider, using the last path segment of
 * each URI as the key. A query returns a one-row cursor with columns KEY and VAL, or null when the
 * key is absent. An insert stores the value, and with query parameter cache=1 it also records the
 * key in a comma-joined list under cached_keys so those copies can later be found and deleted.
 * Updates are ignored.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.LocalStore;

public class DataProvider extends ContentProvider {
    public static final String TAG = DataProvider.class.getSimpleName();
    public static final String QUERY_KEY_CACHE = "cache";
    public static final String CACHED_KEYS = "cached_keys";

    @Override
    public boolean onCreate() {
        // Opens the backing store once when the provider starts, before any query or insert can
        // run.
        LocalStore.init(getContext(), "BridgeDataProvider");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LogHelper.d(TAG, "query called : " + uri);
        String key = uri.getLastPathSegment();
        String value = LocalStore.get(key, null);

        LogHelper.d(TAG, "query result : " + key + ", " + value);
        // A null cursor is how callers such as DataStorage.extractValue learn that the key is
        // missing.
        if (value == null) {
            return null;
        }

        MatrixCursor matrixCursor = new MatrixCursor(new String[] {
                "KEY",
                "VAL"
        }, 2);
        matrixCursor.addRow(new String[] {
                key,
                value});

        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        LogHelper.d(TAG, "insert called : " + uri + ", " + contentValues.toString());
        String key = uri.getLastPathSegment();
        String value = contentValues.getAsString(key);

        LocalStore.put(key, value);

        // Only keys written with cache=1 are tracked, and the list is rewritten only when the key
        // is new: cached_keys a,b plus key c becomes a,b,c in HashSet order.
        String shouldCache = uri.getQueryParameter(QUERY_KEY_CACHE);
        if ("1".equals(shouldCache)) {
            String oldValue = LocalStore.get(CACHED_KEYS, "");
            Set<String> cachedKeySet = new HashSet<>();
            Collections.addAll(cachedKeySet, oldValue.split(","));
            boolean isAdded = cachedKeySet.add(key);
            LogHelper.d(TAG, "insert - cachedKeySet : " + cachedKeySet.toString());

            if (isAdded) {
                String newValue = TextUtils.join(",", cachedKeySet);
                LocalStore.put(CACHED_KEYS, newValue);
            }
        }

        return uri;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        LogHelper.d(TAG, "delete called : " + uri);
        String key = uri.getLastPathSegment();
        LocalStore.remove(key);

        // Reports one row deleted whether or not the key existed.
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
