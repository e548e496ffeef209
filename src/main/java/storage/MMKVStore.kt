package storage

import com.tencent.mmkv.MMKV

/** The app's key-value store, on MMKV. The app sets it up at start (StoreHolder.setStore); the callers reach it by its companion. */
class MMKVStore(private val mmkv: MMKV) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = mmkv.decodeBool(key, defaultValue)
    fun putBoolean(key: String, value: Boolean) { mmkv.encode(key, value) }
    fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)
    fun putInt(key: String, value: Int) { mmkv.encode(key, value) }
    fun getLong(key: String, defaultValue: Long): Long = mmkv.decodeLong(key, defaultValue)
    fun putLong(key: String, value: Long) { mmkv.encode(key, value) }
    fun getString(key: String, defaultValue: String?): String? = mmkv.decodeString(key, defaultValue)
    fun putString(key: String, value: String?) { mmkv.encode(key, value) }
    fun getBytes(key: String): ByteArray? = mmkv.decodeBytes(key)
    fun getBytes(key: String, defaultValue: ByteArray?): ByteArray? = mmkv.decodeBytes(key) ?: defaultValue
    fun putBytes(key: String, value: ByteArray?) { mmkv.encode(key, value) }
    fun contains(key: String): Boolean = mmkv.containsKey(key)
    fun remove(key: String) = mmkv.removeValueForKey(key)
    fun flush() = mmkv.sync()

    companion object {
        @JvmStatic fun getInstance(): MMKVStore = StoreHolder.getStore()
        @JvmStatic fun instance(): MMKVStore = StoreHolder.getStore()
        @JvmStatic fun store(): MMKVStore = StoreHolder.getStore()
        @JvmStatic fun get(): MMKVStore = StoreHolder.getStore()
        @JvmStatic fun getDefault(): MMKVStore = StoreHolder.getStore()
        @JvmStatic fun defaultStore(): MMKVStore = StoreHolder.getStore()
        @get:JvmName("instanceOf") val instance: MMKVStore get() = StoreHolder.getStore()
        val store: MMKVStore get() = StoreHolder.getStore()
    }
}

/** Holds the store that the app set up at start; until then the default MMKV store. */
object StoreHolder {
    private var store: MMKVStore? = null

    @JvmStatic fun setStore(store: MMKVStore) { this.store = store }

    @JvmStatic fun getStore(): MMKVStore = store ?: MMKVStore(MMKV.defaultMMKV()).also { store = it }
}

fun preferenceStore(): MMKVStore = StoreHolder.getStore()

// The names under which the callers reach the store
typealias KeyValueStore = MMKVStore
typealias KvStore = MMKVStore
typealias LocalStore = MMKVStore
typealias PreferenceStore = MMKVStore
typealias PreferenceStoreHolder = MMKVStore
typealias Prefs = MMKVStore
typealias SettingsStore = MMKVStore
