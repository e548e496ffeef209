package app.storage

import storage.MMKVStore
import storage.StoreHolder

/** The app's key-value store, as the withdraw dialog reads the level table from it. */
object GlobalProgress {
    @JvmStatic
    fun getInstance(): MMKVStore = StoreHolder.getStore()
}
