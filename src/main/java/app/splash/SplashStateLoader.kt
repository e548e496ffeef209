/*
 * Forwards the activity's ad loading state values to a collector bound to that activity.
 */
package app.splash

class SplashStateLoader(
    private val activity: SplashActivity
) {
    suspend fun load() {
        activity.adLoadingState.collect(ExtraSplashStateCollector(activity))
    }
}
