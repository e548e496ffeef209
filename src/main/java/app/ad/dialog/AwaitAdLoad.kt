/*
 * Adapts the host's novice-reward wait into a suspending block that takes a CoroutineScope.
 */
package app.ad.dialog

import ad.cache.FlyweightAd2
import kotlinx.coroutines.CoroutineScope

/** Suspending block that awaits [RewardDialog2.awaitNoviceReward]. */
class AwaitAdLoad(
    private val host: RewardDialog2,
) : suspend (CoroutineScope) -> FlyweightAd2? {
    /**
     * Ignores scope and returns the host's result unchanged, null included.
     */
    override suspend fun invoke(scope: CoroutineScope): FlyweightAd2? = host.awaitNoviceReward()
}
