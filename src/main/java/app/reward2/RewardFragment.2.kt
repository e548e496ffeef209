/*
 * Handles reward screen flows on an activity-type host: a withdraw result listener, a login
 * confirm listener, a coin dialog action, two popup layouts, an ad listener, and lazy providers
 * for view model creation. A withdraw result is logged first. On success, loading is hidden and a
 * cash dialog is built from the item amount and the task progress. If the adapter's selected item
 * is enabled, the wallet ad count is reduced, a coin event is posted and an ad is requested. On
 * failure, loading is hidden and a notice is shown. The adapter is the state the withdraw listener
 * reads back from its fragment.
 */
package app.reward2

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import android.view.LayoutInflater
import android.view.View
import app.ads.AdDialogUtils
import app.base.AppContext
import app.bridge.context.AppHolder
import app.bridge.context.formatRounded
import app.promo.ui.AdRequests
import app.task.TaskManagerImpl
import ad.cache.AdBaseModule
import ad.cache.AdEventListener
import ads.error.ApiError
import com.app.mobile.ui.core.createCashAd
import com.app.mobile.ui.core.createCoinAd
import strings.StringDecoder as StringCrypt
import databinding.LayoutBinding
import databinding.SecondLayoutBinding
import events.CoinEvent
import eventbus.EventBus
import eventbus.ServiceLocator
import notice.Notifier
import popup.PopupLayout
import PelteZo.EventTracker
import ui.login.WeChatLoginManager

/**
 * Extends AppContext, so the code uses it directly as a FragmentActivity and reads its
 * supportFragmentManager.
 */
class RewardFragment : AppContext() {

    /**
     * Created on first access. The withdraw listener reads its items and selected index, so that
     * index must be valid for items by the time a successful result arrives.
     */
    val adapter by lazy { WithdrawItemAdapter(false) }

    // Shows the coin reward dialog through the shared ad dialog helper.
    inner class ShowCoinDialogAction(private val coinNum: Int) {
        /**
         * As an inner class it reaches the enclosing instance's supportFragmentManager, which is
         * passed to showAdDialog in two argument positions together with the dialog built from
         * coinNum.
         */
        suspend operator fun invoke() {

            val coinAdDialog = createCoinAd(coinNum)
            val manager = supportFragmentManager
            AdDialogUtils.showAdDialog(
                "",
                "",
                manager,
                "",
                "",
                coinAdDialog,
                manager
            )
        }
    }

    class ConfirmDialogListener(val dialog: ConfirmDialog) : ConfirmDialog.ConfirmListener {
        /**
         * Reports an event, starts login with the dialog's host activity, then dismisses.
         * requireActivity throws IllegalStateException if the dialog is detached, and the cast
         * throws ClassCastException if the host is not an AppContext.
         */
        override fun onConfirm() {
            EventTracker.instance.reportEvent(StringCrypt.decrypt("", ""))

            val loginManager = WeChatLoginManager.instance
            val activity = dialog.requireActivity()
            loginManager.startWeChatLogin(activity as AppContext)
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss raises
            // after the host's state has been saved.
            dialog.dismissAllowingStateLoss()
        }

        /**
         * Cancel only dismisses, with no event and no login.
         */
        override fun cancel() {
            val dialog = dialog
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Both branches call hideLoading on the given fragment, so a loading indicator is cleared
     * whatever the outcome.
     */
    class WithdrawResultListener(
        val fragment: RewardFragment
    ) : WithdrawCallback {

        override fun onResult(
            withdrawErrorCode: WithdrawErrorCode,
            withdrawItem: WithdrawItem
        ) {
            val tracker = EventTracker.instance

            // Logged on every result before branching, so the failure path logs twice.
            tracker.logEvent(StringCrypt.decrypt("", ""))

            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                fragment.hideLoading()
                val activity: FragmentActivity? = fragment
                if (activity != null) {
                    val item = withdrawItem
                    val progress = TaskManagerImpl.shared.localTaskManager.progress
                    // Example: with amount 50 and progress 10, the ratio 5 goes to formatRounded
                    // with scale 1, and its string becomes the cash dialog's text.
                    val rounded = formatRounded(item.amount / progress, scale = 1)
                    val fresult = rounded.toString()
                    val dialog = createCashAd(fresult)
                    dialog.show(
                        activity.supportFragmentManager,
                        StringCrypt.decrypt("", "")
                    )
                }
                // Indexes by the selected position with no bounds check, so an out-of-range
                // selection throws here, after the cash dialog has already been shown.
                val selectedItem = fragment.adapter.items[fragment.adapter.selected]
                // Only enabled items trigger the follow-up: ad count reduction, a CoinEvent posted
                // under its class name with 0L as the last argument, then an ad request.
                if (selectedItem.enabled) {
                    WalletManager.shared.reduceAdCount()
                    val coinEvent = CoinEvent("", 0)
                    val serviceLocator = ServiceLocator.shared
                    val eventBus = serviceLocator.get(EventBus::class.java)
                    val name = CoinEvent::class.java.name
                    eventBus.post(name, coinEvent, 0L)
                    val placeholder = WalletPlaceholder()
                    // The EventBus is fetched again from the service locator, and the
                    // WalletPlaceholder class name is passed twice to loadAd along with that bus
                    // and the placeholder.
                    val placeholderBus = serviceLocator.get(EventBus::class.java)
                    val placeholderName = WalletPlaceholder::class.java.name
                    AdRequests.loadAd(
                        "",
                        "",
                        placeholderName,
                        placeholderBus,
                        placeholderName,
                        placeholder,
                        0L
                    )
                }
            } else {
                // A second log on failure, then loading is hidden and a notice is shown through
                // the app holder instance.
                tracker.logEvent(StringCrypt.decrypt("", ""))
                fragment.hideLoading()
                Notifier.show(
                    "",
                    "",
                    AppHolder.instance
                )
            }
        }
    }

    /**
     * The two popup layouts differ only in type code, inflated binding and vertical offset. This
     * one shifts up by 30 and the bottom one down by 30, both are 32 high, and neither shifts
     * horizontally.
     */
    class TopPopupLayout : PopupLayout {
        override val layoutType: Int get() = 2
        override fun createView(inflater: android.view.LayoutInflater): android.view.View {
            val binding = LayoutBinding.inflate(inflater)
            return binding.root
        }
        override val preferredHeight: Int get() = 32
        override val xOffset: Int get() = 0
        override val yOffset: Int get() = -30
    }

    class BottomPopupLayout : PopupLayout {
        override val layoutType: Int get() = 4
        override fun createView(inflater: android.view.LayoutInflater): android.view.View {
            val binding = SecondLayoutBinding.inflate(inflater)
            return binding.root
        }
        override val preferredHeight: Int get() = 32
        override val xOffset: Int get() = 0
        override val yOffset: Int get() = 30
    }

    /**
     * Only onAdSuccess acts. The other callbacks have empty bodies, so shows, errors and clicks
     * are ignored here.
     */
    class RewardAdListener(
        val dismissGuide: Boolean,
        val fragment: RewardFragment
    ) : AdEventListener {

        override fun onAdSuccess(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            // Of the callback's values, only uuid, adId and requestId are forwarded to checkArgs.
            AdBaseModule.checkArgs(
                "",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId
            )
            // The guide is dismissed only when the listener was built with dismissGuide set to
            // true.
            if (dismissGuide) {
                fragment.dismissGuide()
            }
        }

        override fun onAdShow() {}
        override fun onAdError(error: ApiError) {}
        override fun onAdClick() {}
    }

    private fun dismissGuide() {
    }

    /**
     * These function objects read the activity's default factory, store and extras each time they
     * are invoked, matching the lambda parameters that lazy view model creation takes.
     */
    class ViewModelFactoryProvider(
        private val activity: ComponentActivity
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    class ViewModelStoreProvider(
        private val activity: ComponentActivity
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    class ViewModelExtrasProvider(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            // The safe call yields null only when extrasProducer itself is null, and then the
            // activity's default creation extras are used instead.
            return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        }
    }
}
