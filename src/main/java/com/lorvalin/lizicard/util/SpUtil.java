/*
 * Typed get and put pairs over one shared MMKV store reached through getInstance; each getter
 * hands its defaultValue to MMKV, which returns it when the key holds nothing, and each put writes
 * the value under its key at once.
 */
package com.lorvalin.lizicard.util;

import com.tencent.mmkv.MMKV;

/**
 * Key-value storage on the default MMKV instance. MMKV.initialize must have run before the first
 * getInstance call (AppContext.setApplicationContext does this first).
 */
public class SpUtil {

    /**
     * The JVM initializes this holder, and so opens the store, only on the first getInstance call,
     * once and thread-safely.
     */
    private static class Instance {
        static final SpUtil spUtil = new SpUtil();
    }

    public static SpUtil getInstance() {
        return Instance.spUtil;
    }

    private final MMKV mmkv;

    private SpUtil() {
        mmkv = MMKV.defaultMMKV();
    }

    public int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public void putInteger(String key, int value) {
        mmkv.encode(key, value);
    }

    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mmkv.encode(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mmkv.encode(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mmkv.encode(key, value);
    }
}
