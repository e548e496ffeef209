package app.splash

/**
 * A no-operation action that does nothing when invoked.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
