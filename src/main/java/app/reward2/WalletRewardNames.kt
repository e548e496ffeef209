package app.reward2

import ad.cache.FlyweightAd2
import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.base.AppContext
import app.base.BaseBindingDialogFragment
import app.base.BindingHostBase
import ui.login.RewardState
import ui.login.WeChatLoginManager

// Names the wallet reward screen (WalletRewardActivity) calls, joined to the ones its neighbours hold

/** The guide's two hint views, below and over the first levels. */
typealias FirstGuideComponent = TopBannerItem
typealias SecondGuideComponent = FooterBannerItem

/** The wallet store's guide flag, withdraw count and first level, as the wallet reward screen reads them. */
fun WalletManager.isGuideShown(): Boolean = isFlagB()
val WalletManager.dailyCount: Int get() = getWithdrawCount()
fun WalletManager.getWalletItems(): WalletItemData? = getFirstConfig()

/** Whether the first level's coins are reached and it may be withdrawn now. */
fun WalletManager.canWithdraw(): Boolean {
    val config = getFirstConfig() ?: return false
    return progressFlow.value >= config.coin && config.remain > 0 && config.additional?.canWithDraw == true
}

val WithdrawItem.isCanWithDraw: Boolean get() = done
val WalletV2ListAdapter2.list: List<WithdrawItem> get() = items

/** Shows the ad; [onDone] runs once it reports (closed or rewarded). */
fun FlyweightAd2.show(activity: Activity, parent: ViewGroup, onDone: () -> Unit) =
    show(activity, parent, object : QuietAdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {}
        override fun onAdReport(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long,
                                adActivityTime: Long, requestId: String) = onDone()
    })

/** Handles WeChat's answer to a login; [onLogin] runs once the login went through. */
fun WeChatLoginManager.handleLogin(activity: AppContext, response: RewardState, onLogin: () -> Unit) =
    handleAuthResponse(activity, response, onLogin)

fun AppContext.showCoinToast(text: String) = showHint(text)

/** A dialog's wallet item listener, for the dialogs that hand one on (the binding hosts). */
fun BaseBindingDialogFragment<*>.setOnWalletItemListener(listener: WalletItemListener?) {
    (this as? BindingHostBase<*>)?.navigator = listener
}

/** Told when the dialog it is set on is dismissed. */
interface DismissCallback : app.base.ActivityCallback {
    fun onDismiss(activity: FragmentActivity)
    override fun onActivityReady(activity: FragmentActivity) = onDismiss(activity)
}

/** The status bar over the wallet reward screen, its icons dark when [darkIcons]. */
fun display.WindowUtils.applyOrientation(activity: Activity, darkIcons: Boolean) = setImmersive(activity, darkIcons)

/** The withdraw levels' flow, as the wallet reward screen observes it. */
object AdBaseModule {
    fun getRepository(): PageDao = AppDatabase.getDao()
}

fun PageDao.getCoins() = observeAll()

/** The local task manager, whose progress unit turns coins into the shown amount. */
fun app.task.TaskManager.ConfigProvider.getConfig(): app.task.TaskManager = app.task.TaskManagerImpl.getLocalTaskManager()
