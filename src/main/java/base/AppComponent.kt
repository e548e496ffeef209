package base

/** The application's start-up steps, as app.base.ApplicationModule declares them. */
typealias AppComponent = app.base.ApplicationModule
