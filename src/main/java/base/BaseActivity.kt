package base

/** The base screen app.base.AppContext, under the names some screens import it from this package. */
typealias AppContext = app.base.AppContext
typealias BaseActivity = app.base.AppContext
typealias BaseBindingActivity = app.base.AppContext
typealias ThemedActivity = app.base.AppContext
