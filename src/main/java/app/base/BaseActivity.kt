package app.base

/** The base screen, under the name most screens extend. */
typealias BaseActivity = AppContext
