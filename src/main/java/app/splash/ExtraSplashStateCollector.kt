package app.splash

import kotlinx.coroutines.flow.FlowCollector

/** Ends the splash once its ads are no longer loading. */
class ExtraSplashStateCollector(
    private val activity: SplashActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) activity.jumpToMain()
    }
}
