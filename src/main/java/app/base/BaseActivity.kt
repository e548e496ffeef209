package app.base

/** The base screen, under the names the screens extend. */
typealias BaseActivity = AppContext
typealias BaseBindingActivity = AppContext
typealias ThemedActivity = AppContext
typealias DialogHost = AppContext
typealias HostActivity = AppContext
