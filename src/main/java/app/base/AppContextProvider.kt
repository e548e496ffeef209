package app.base

/** The app's holders under the name the list adapters reach them by. */
object AppContextProvider {
    /** The activity tracker (app.base.ActivityTracker): `AppContextProvider.ActivityTracker.instance`. */
    val ActivityTracker get() = app.base.ActivityTracker.Companion
}
