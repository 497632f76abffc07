/*
 * Reads and writes string values through the local DataProvider and a peer app's DataProvider, and
 * mirrors certain keys between them. Keys prefixed ds_local_only_ are never read from the peer by
 * get. Keys prefixed ds_local_sync_ that are found on the peer are copied locally, and those
 * written locally are pushed to the peer; both copies are cached inserts, so they land in the
 * cached_keys list. The static init must run first because every URI is built from the static
 * authorities it sets. When the peer package is removed or its data is cleared, the receiver
 * deletes all cached copies.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DataStorage {
    public static class DataStorageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.d(DataStorageReceiver.class.getSimpleName(), "onReceive - " + intent.getAction());
            if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(intent.getAction())
                    || Intent.ACTION_PACKAGE_DATA_CLEARED.equals(intent.getAction())) {
                // Compares the package from the broadcast's data URI with the peer set in init, so
                // only the peer's removal clears the cached copies.
                if (intent.getData().getSchemeSpecificPart().equals(getRemotePackageName())) {
                    clearLocalSyncState(context);
                }
            }
        }
    }

    public static final String TAG = DataStorage.class.getSimpleName();

    public static final String LOCAL_ONLY_PREFIX = "ds_local_only_";
    public static final String LOCAL_SYNC_PREFIX = "ds_local_sync_";

    public static String authority;
    public static String remoteAuthority;
    public static String remotePackageName;

    public ContentResolver resolver;

    public DataStorage(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Both authorities are the package plus .DataProvider; remote package com.b gives
     * com.b.DataProvider, so the peer must expose the same provider class under its own package.
     */
    public static void init(Context context, String remotePackage) {
        String packageName = context.getPackageName();
        String providerClassName = DataProvider.class.getSimpleName();
        authority = packageName + "." + providerClassName;
        remoteAuthority = remotePackage + "." + providerClassName;
        remotePackageName = remotePackage;
    }

    public static void clearLocalSyncState(Context context) {
        clearLocalSync(context);
    }

    /**
     * Tries the local provider first and the peer second and returns the first non-null value;
     * null means neither provider had the key.
     */
    public String get(String key) {
        String[] authorityArray = new String[] {
                authority,
                remoteAuthority
        };

        for (String auth : authorityArray) {
            if (isLocalOnly(key) && auth.equals(remoteAuthority)) {
                // When the key is local only, and tried to read remotely.
                continue;
            }

            Uri uri = buildUri(auth, key);
            Cursor cursor = resolver.query(uri, null, null, null, null);
            String value = extractValue(cursor);
            if (value != null) {
                // A sync key served by the peer is written back locally in the background, so
                // later reads hit the local copy.
                if (isLocalSync(key) && auth.equals(remoteAuthority)) {
                    insertLocalSync(authority, key, value);
                }
                return value;
            }
        }

        LogHelper.w(TAG, "[get] Not found : " + key);

        return null;
    }

    /**
     * Only the peer lookup is asynchronous; a local hit calls the listener at once on the calling
     * thread. The query handler binds to the calling thread's Looper, so this must be called from
     * a thread that has one.
     */
    public void getAsync(final String key, final AsyncQueryListener listener) {
        Uri uri = buildUri(authority, key);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String value = extractValue(cursor);

        if (value != null) {
            listener.onQueryComplete(value);
            return;
        }

        DataStorageAsyncQueryHandler queryHandler = new DataStorageAsyncQueryHandler(resolver);
        DataStorageAsyncQueryHandler.attachListener(queryHandler, new AsyncQueryListener() {
            @Override
            public void onQueryComplete(String value) {
                // Found sync values are cached locally before the caller's listener sees them; the
                // listener also receives null when the peer has no value.
                if (value != null && isLocalSyncOn(DataStorage.this, key)) {
                    insertLocalSyncOn(DataStorage.this, authority, key, value);
                }
                listener.onQueryComplete(value);
            }
        });
        queryHandler.startQuery(-1, null, buildUri(remoteAuthority, key), null, null, null, null);
    }

    public static void insertLocalSyncOn(DataStorage dataStorage, String authority, String key, String value) {
        dataStorage.insertLocalSync(authority, key, value);
    }

    public static boolean isLocalSyncOn(DataStorage dataStorage, String key) {
        return dataStorage.isLocalSync(key);
    }

    /**
     * Returns false only when the local insert throws IllegalArgumentException; pushing a sync key
     * to the peer is asynchronous and its outcome is not reported.
     */
    public boolean put(String key, String value) {
        Uri uri = buildUri(authority, key);

        ContentValues contentValues = new ContentValues();
        contentValues.put(key, value);

        try {
            resolver.insert(uri, contentValues);
        } catch (IllegalArgumentException e) {
            LogHelper.w(TAG, Log.getStackTraceString(e));
            return false;
        }

        if (isLocalSync(key)) {
            insertLocalSync(remoteAuthority, key, value);
        }

        return true;
    }

    public final boolean isLocalOnly(String key) {
        return key.startsWith(LOCAL_ONLY_PREFIX);
    }

    public final boolean isLocalSync(String key) {
        return key.startsWith(LOCAL_SYNC_PREFIX);
    }

    public static Uri buildUri(String authority, String key) {
        return Uri.withAppendedPath(Uri.parse("content://" + authority), key);
    }

    public static String readCursorValue(Cursor cursor) {
        return extractValue(cursor);
    }

    /**
     * Returns a value only for a cursor with exactly one row, read from column 1 (VAL in
     * DataProvider's cursor); zero or several rows give null. Any non-null cursor is closed, so
     * callers must not reuse it.
     */
    public static String extractValue(Cursor cursor) {
        String value = null;

        if (cursor != null) {
            if (cursor.getCount() == 1) {
                cursor.moveToNext();
                value = cursor.getString(1);
            }
            cursor.close();
        }

        return value;
    }

    /**
     * Deletes every locally cached key named in cached_keys, then deletes the list itself.
     */
    public static void clearLocalSync(Context context) {
        LogHelper.d(TAG, "clearLocalSync");
        // Same key as DataProvider.CACHED_KEYS.
        Uri clearUri = buildUri(authority, "cached_keys");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(clearUri, null, null, null, null);
        String localSyncKeys = extractValue(cursor);
        LogHelper.d(TAG, "clearLocalSync - get localSyncKeys : " + localSyncKeys);

        boolean success = true;

        if (localSyncKeys != null) {
            String[] keyArray = localSyncKeys.split(",");
            Set<String> localSyncKeySet = new HashSet<>(Arrays.asList(keyArray));

            for (String key : localSyncKeySet) {
                Uri deleteUri = buildUri(authority, key);
                try {
                    contentResolver.delete(deleteUri, null, null);
                } catch (IllegalArgumentException e) {
                    LogHelper.w(TAG, Log.getStackTraceString(e));
                    success = false;
                }
            }
        }

        // The list is kept if any delete failed, so a later pass can still find the remaining
        // keys.
        if (!success) {
            return;
        }

        try {
            contentResolver.delete(clearUri, null, null);
        } catch (IllegalArgumentException e) {
            LogHelper.w(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Fire-and-forget insert with cache=1, so the target provider also records the key in its
     * cached_keys list; no completion callback is attached.
     */
    public final void insertLocalSync(String authority, String key, String value) {
        LogHelper.d(TAG, "insertLocalSync - key : " + key + ", value : " + value);
        Uri localSyncUri = buildUri(authority, key);
        localSyncUri = localSyncUri.buildUpon().appendQueryParameter("cache", "1").build();

        AsyncQueryHandler handler = new DataStorageAsyncQueryHandler(resolver);

        ContentValues contentValues = new ContentValues();
        contentValues.put(key, value);
        handler.startInsert(-1, null, localSyncUri, contentValues);
    }

    /**
     * AsyncQueryHandler that turns a query result into a single string for an optional listener,
     * using extractValue's one-row rule.
     */
    public static class DataStorageAsyncQueryHandler extends AsyncQueryHandler {
        public AsyncQueryListener listener;

        public static void attachListener(DataStorageAsyncQueryHandler handler, AsyncQueryListener listener) {
            handler.setListener(listener);
        }

        /**
         * Swaps in a worker that catches exceptions thrown by the provider calls.
         */
        @Override
        public Handler createHandler(Looper looper) {
            return new DataStorageWorkerHandler(looper);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            String value = DataStorage.readCursorValue(cursor);
            if (listener != null) {
                listener.onQueryComplete(value);
            }
        }

        public final void setListener(AsyncQueryListener listener) {
            this.listener = listener;
        }

        public DataStorageAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        public class DataStorageWorkerHandler extends AsyncQueryHandler.WorkerHandler {
            public DataStorageWorkerHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // Any exception from the background operation is logged instead of propagating on
                // the worker thread.
                try {
                    super.handleMessage(msg);
                } catch (Exception e) {
                    LogHelper.w(DataStorage.getTag(), "DataStorageWorkerHandler handleMessage Exception: \n" + Log.getStackTraceString(e));
                }
            }
        }
    }

    public static String getAuthority() {
        return authority;
    }

    public interface AsyncQueryListener {
        void onQueryComplete(String value);
    }

    public static String getTag() {
        return TAG;
    }

    public static String getRemotePackageName() {
        return remotePackageName;
    }
}
