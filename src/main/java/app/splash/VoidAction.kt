package app.splash

/**
 * A no-operation action wrapper.
 *
 * This object provides a function implementation that performs no side effects when invoked.
 */
object VoidAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty.
    }
}
