package storage

/** The name under which the task counters reach the app's key-value store. */
object StorageProvider {
    @JvmStatic fun getStorage(): MMKVStore = StoreHolder.getStore()

    // The splash's form: StorageProvider.get().ensureInit() opens the store before it is read
    @JvmStatic fun get(): StorageProvider = this
    fun ensureInit() { StoreHolder.getStore() }
}
