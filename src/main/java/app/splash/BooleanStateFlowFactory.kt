package app.splash

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A simple factory for creating [MutableStateFlow] instances of type [Boolean].
 */
object BooleanStateFlowFactory : () -> MutableStateFlow<Boolean?> {
    /**
     * Creates and returns a new [MutableStateFlow] with an initial null value.
     *
     * @return [MutableStateFlow] initialized to null.
     */
    override fun invoke(): MutableStateFlow<Boolean?> = MutableStateFlow(null)
}
