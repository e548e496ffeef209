package state

/** Process-wide flags of the app's start. */
object AppState {
    /** Set while a splash is still to run; the splash clears it when it starts. */
    @JvmStatic
    var splashPending = true
}
