package app.splash

import ValviRel.AppInitializer

/**
 * Connects the [AppInitializer] status with the Activity's logic.
 *
 * It collects the shared initialization flow and delegates each value to
 * an [EnabledCollector].
 *
 * @property activity The [SplashActivity] instance.
 */
class SharedEventCollector(
    private val activity: SplashActivity
) {

    /**
     * Collects the initialization status from [AppInitializer]; never completes normally.
     */
    suspend fun collect() {
        AppInitializer.initialized.collect(
            EnabledCollector(activity)
        )
    }
}
