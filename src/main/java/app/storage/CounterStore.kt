package app.storage

import storage.MMKVStore
import storage.StoreHolder

/** The app's key-value store, read as CounterStore.instance by the shortcut counters. */
object CounterStore {
    val instance: MMKVStore get() = StoreHolder.getStore()
}
