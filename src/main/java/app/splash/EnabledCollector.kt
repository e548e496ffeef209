package app.splash

import strings.StringDecoder as Texts
import storage.MMKVStore as PreferenceStore
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the [Boolean] flow of [ValviRel.AppInitializer].
 *
 * On a true value it stores a preference flag on the page info and then
 * starts observing the ad state.
 *
 * @property activity The [SplashActivity] instance.
 */
class EnabledCollector(
    private val activity: SplashActivity
) : FlowCollector<Boolean> {

    /**
     * Handles the emitted boolean value.
     *
     * @param value The boolean value emitted by the flow.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.pageInfo.hintDialog =
                PreferenceStore.getInstance()
                    .getBoolean(Texts.decode("", ""), true)
            activity.observeAdState()
        }
    }
}
