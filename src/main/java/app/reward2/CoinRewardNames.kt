package app.reward2

import ad.cache.AdEventListener
import app.account.UserInfoActionListener
import app.account.UserInfoManager
import app.base.ActivityCallback
import app.base.BaseBindingDialogFragment

// Members the coin reward fragment and its listeners call under names their helpers do not have

/** The login callback in the form the coin reward fragment overrides it: logged in, failed, started, cancelled. */
interface LoginActionListener : UserInfoActionListener {
    override fun onBack() = onActionSuccess()
    fun onActionSuccess() {}
    override fun onConfirm() = onActionFailed()
    fun onActionFailed() {}
    override fun onLoginStart() = onActionStart()
    fun onActionStart() {}
    override fun onDismiss() = onActionCancel()
    fun onActionCancel() {}
}

/** A withdraw level was picked, in the form the coin reward fragment overrides it. */
interface ItemSelectListener : WithdrawItemListener {
    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) = onItemSelected(withdrawItemData)
    fun onItemSelected(withdrawItemData: WithdrawItem) {}
}

/** A wallet item was tapped, in the form the coin reward fragment's wallet sheet listens for it. */
interface WalletItemClick : WalletItemListener {
    override fun onWalletItemSelected(walletItemData: WalletItemData?) = onWalletItemClick(walletItemData)
    fun onWalletItemClick(walletItemData: WalletItemData?)
}

/** A load listener in the form the coin reward fragment overrides: the failure as onAdFailed. */
interface AdFailedListener : ads.loader.AdLoadListener {
    override fun onAdError() = onAdFailed()
    fun onAdFailed() {}
}

/** An ad event listener in the form the coin reward listeners override: shown, closed, and the reward as onAdShown. */
interface CoinAdEventListener : AdEventListener {
    override fun onAdShow() = onAdLoaded()
    fun onAdLoaded() {}
    override fun onAdClick() {}
    override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) =
        onAdClosed()
    fun onAdClosed() {}
    override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) =
        onAdShown(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
    fun onAdShown(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
}

/** A withdraw result in the form the coin reward fragment's callback overrides. */
interface WithdrawResultForm : WithdrawCallback {
    override fun onWithdraw(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData) = onResult(withdrawErrorCode, withdrawItemData)
    fun onResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {}
}

fun AdDialogFragment.setListener(listener: AdDialogFragment.OptListener) = setOptListener(listener)

/** The withdraw levels' fields under the names the coin reward fragment reads them by. */
val WithdrawItem.requiredAmount: Int get() = coin
val WithdrawItem.extra: String? get() = flag
val WithdrawItem.disabled: Boolean get() = pinned
val WithdrawItem.isFirst: Boolean get() = enabled
val WalletV2ListAdapter.selectedIndex: Int get() = selectedPosition

fun WalletItemData.toJsonString() = productEntryToJson()
val WalletItemData.coins: Int get() = coin

fun WalletManager.countAds(): Int = getAdCount()
fun WalletManager.rewardCount(): Int = getRewardCount()
fun WalletManager.shouldUseAltPlacement(): Boolean = isFlagD()
fun WalletManager.markRewardAdRequested() = clearFlagD()
fun WalletManager.submitWithdraw(item: WithdrawItem, callback: WithdrawCallback?) = submitPrePay(item, callback)
fun WalletManager.walletInfo(): WalletItemData? = getFirstConfig()
val WalletManager.coinThreshold: Int get() = progressFlow.value

/** A login is what binds the wallet to the user's account. */
fun UserInfoManager.isBindRequired(): Boolean = isLoggedIn()

/** The host's progress and hint under the names the coin reward fragment shows and hides them by. */
fun BaseBindingDialogFragment<*>.dismissProgress() = notifyHostCancel()
fun BaseBindingDialogFragment<*>.showLoadingText(text: String) = showHint(text)
var BaseBindingDialogFragment<*>.activityCallback: ActivityCallback?
    get() = dismissListener
    set(value) {
        dismissListener = value
    }

/** The dialogs the coin reward fragment opens under the names it opens them by. */
typealias WalletSheetDialog = task.TaskDialog

/** Codes the coin reward fragment's ad listener reports under. */
object AdEventCodes {
    const val AD_ERROR = 1
}

typealias RewardRefreshEvent = WalletPlaceholder

/** A withdrawal waits for a logged-in user: the same check the coin reward dialog makes before its withdraw list. */
fun UserInfoManager.hasPendingReward(): Boolean = isLoggedIn()

/** The status bar in [color] with light icons, as the coin reward fragment's theme collector sets it. */
fun display.WindowUtils.setStatusBarColor(activity: android.app.Activity, color: Int) = setStatusBarColor(activity, color, false)

fun WalletManager.requestWithdraw(item: WithdrawItem, callback: WithdrawCallback?) = submitPrePay(item, callback)

/** The screen's width in pixels, under the name the wallet's ad listener sizes the native ad by. */
fun display.ScreenMetrics.getPixelSize(context: android.content.Context): Int = screenWidth(context)

/** Starts the server task at [position] with the rewarded ad's values. */
fun app.task.ServerTaskManager.startTask(position: String, params: server.task.ServerTaskParams) = shared.startTask(position, params)
