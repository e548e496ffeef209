// Stand-in for Tencent's MMKV key-value store: the served library needs its native code, which can't load on the
// JVM that runs the app here. It keeps each store in the app's SharedPreferences under the store's id, with the
// members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context context;
    private static String rootDir;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static String initialize(Context context, String rootDir) {
        MMKV.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MMKV.rootDir = rootDir;
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", SINGLE_PROCESS_MODE);
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return preferences.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    // Like MMKV's untyped values, a key written as one type reads as another instead of failing.
    private Object value(String key) {
        Object value = preferences.getAll().get(key);
        return value instanceof Boolean ? (Object) (((Boolean) value) ? 1L : 0L) : value;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = value(key);
        return value instanceof Number ? ((Number) value).longValue() != 0 : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = value(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = value(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        String value = decodeString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    /** Writes are committed at once, so there is nothing left to write. */
    public void sync() {
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).commit();
    }
}
