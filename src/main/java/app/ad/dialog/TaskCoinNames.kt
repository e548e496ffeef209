package app.ad.dialog

import ad.cache.FlyweightAd2
import ads.loader.AdLoader
import android.app.Activity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// The task coin reward dialog's binding (layout taskdialog_coin_reward), slot, load listener and loader calls
typealias TaskdialogCoinRewardBinding = neo.android.ctscroge.tjb.databinding.TaskdialogCoinRewardBinding

/** The load listener with its two answers under the names the task coin dialog overrides. */
interface AdLoadListener : ads.loader.AdLoadListener {
    fun onLoaded(adFlyweight: FlyweightAd2)
    fun onFailed()
    override fun onAdLoaded(adFlyweight: FlyweightAd2) = onLoaded(adFlyweight)
    override fun onAdError() = onFailed()
}

object SlotCode {
    /** The reward video the task coin dialog shows. */
    const val SLOT_INTER_SPLASH_EWAD = 2001
}

/** A slot's ad as a flow: the slot is loaded and its ad emitted once it is in; nothing comes if the load fails. */
fun AdLoader.Companion.getAdSlotConfig(slotId: Int, activity: Activity): Flow<FlyweightAd2> = callbackFlow {
    instance.loadAd(slotId, 0, 0, object : ads.loader.AdLoadListener {
        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
            trySend(adFlyweight)
            close()
        }

        override fun onAdError() {
            close()
        }
    }, this)
    awaitClose()
}

fun AdLoader.adTrigger(slotId: Int, adWidth: Int = 0) = preload(slotId, adWidth)
