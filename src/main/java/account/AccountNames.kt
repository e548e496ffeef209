package account

// The user-info store and its listener under the names this package's callers use
typealias UserInfoManager = app.account.UserInfoManager
typealias UserInfoLoadListener = app.account.UserInfoLoadListener
typealias UserSession = app.account.UserInfoManager
typealias UserAccount = app.account.UserInfoManager

/** The values of the signed-in session, read by key from the app's key-value store. */
object SessionStore {
    fun get(key: String): String = storage.KeyValueStore.defaultStore().getString(key, "") ?: ""
}

/** The package this app runs as, and the address it reports as its mandator (none is configured here). */
object PackageNameManager {
    val PackageName: String get() = app.bridge.context.AppContextHolder.context?.packageName ?: ""
    var MandatorURL: String = ""
}

/** This run's session id: one per process. */
val Session: String by lazy { java.util.UUID.randomUUID().toString() }
