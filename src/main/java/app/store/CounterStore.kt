/*
 * Reads and writes int and boolean values by key in the MMKV store, returning the given default
 * when a key holds no value.
 */
package app.store

import storage.MMKVStore

/** Counters and flags kept in the app's key-value store. */
object CounterStore {
    @JvmStatic fun get(): CounterStore = this
    fun getCount(key: String, defaultValue: Int): Int = MMKVStore.get().getInt(key, defaultValue)
    fun setCount(key: String, value: Int) = MMKVStore.get().putInt(key, value)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = MMKVStore.get().getBoolean(key, defaultValue)
    fun setBoolean(key: String, value: Boolean) = MMKVStore.get().putBoolean(key, value)
}
