package common

import DravoZa.LaunchHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the user has agreed to the privacy terms: the agreement is kept by [LaunchHelper]. */
object ConsentManager {
    private val agreement by lazy { MutableStateFlow(LaunchHelper.isLaunchAllowed()) }

    @JvmStatic
    fun agreementFlow(): StateFlow<Boolean> = agreement
}
