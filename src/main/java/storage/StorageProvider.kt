package storage

/** The name under which the task counters reach the app's key-value store. */
object StorageProvider {
    @JvmStatic fun getStorage(): MMKVStore = StoreHolder.getStore()
}
