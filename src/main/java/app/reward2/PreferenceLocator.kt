package app.reward2

import storage.MMKVStore

/** The names under which the wallet code reaches the app's key-value store. */
object PreferenceLocator {
    fun get(): MMKVStore = MMKVStore.get()
    fun store(): MMKVStore = MMKVStore.get()

    object Provider {
        fun get(): MMKVStore = MMKVStore.get()
    }
}
