package app.promo.ui

import ad.cache.AdEventListener
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.base.BaseBindingDialogFragment
import app.task.TaskManager
import app.task.TaskManagerImpl
import server.task.ServerTaskParams

/** A load listener in the form the task reward dialog overrides: the failure as onAdLoadError. */
interface AdLoadErrorListener : AdLoadListener

/** An ad event listener in the form the task reward dialog overrides: the click as onAdClicked. */
interface AdClickListener : AdEventListener {
    override fun onAdClick() = onAdClicked()
    fun onAdClicked() {}
}

/** Overlay ads are held back for an ad-free member, as AdEligibility decides. */
object OverlapAdGuard {
    @JvmStatic
    fun isBlocked(): Boolean = AdEligibility.isEligible()
}

typealias RewardNoviceState = NoviceState

/** The host's progress dialog, shown while an ad loads and hidden once it is in. */
fun BaseBindingDialogFragment<*>.showLoading(text: String = "") = notifyHostAction()
fun BaseBindingDialogFragment<*>.hideLoading() = notifyHostCancel()

/** A dialog's event prefix in the property form some dialogs read it by. */
val BaseBindingDialogFragment<*>.eventPrefix: String get() = getEventPrefix()

fun ad.cache.FlyweightAd2.showInto(activity: android.app.Activity, parentView: android.view.ViewGroup, listener: AdEventListener?) =
    show(activity, parentView, listener)
fun AdLoader.hasAd(slotId: Int, adWidth: Int, adHeight: Int): Boolean = isReady(slotId, adWidth, adHeight)
fun TaskManagerImpl.coinsToCash(coins: Float): Float = rates.calculateRatio(this, coins)

/** Records a watched ad for its task: the task is started with the ad's values. */
fun TaskManager.ConfigProvider.reportAdRecord(taskPosition: String, record: ServerTaskParams) = startTask(taskPosition, record)

/** A withdraw level's coins and whether it is the pinned (picked) level, as the task reward dialog reads them. */
val app.reward2.WithdrawItem.coins: Int get() = coin
val app.reward2.WithdrawItem.selected: Boolean get() = pinned
