package app.reward2

import ad.AdBaseModule
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import base.BaseActivity
import app.ads.AdDialogUtils
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import app.progress.SpinnerDialogFragment
import app.promo.ui.AdRequests
import PelteZo.EventTracker
import app.bridge.context.ToastHelper
import stats.StatsReporter
import strings.StringDecoder
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import databinding.ActivityCoinHomeBinding
import records.AdRecords
import servertask.ServerTaskHolder
import ui.login.WeChatLoginManager
import com.app.mobile.ui.core.createRewardDialog

class CoinHomeActivity : AppCompatActivity() {
    class AdShowCallback(private val activity: CoinHomeActivity) :
        AdLoadListener {
        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
            activity.dismissProgressDialog()
            val binding = activity.binding
            adFlyweight.show(activity, binding.adContainer, RewardAdListener(activity))
        }

        override fun onAdError() {
            EventTracker.reportError(
                "", "",
                ToastHelper
            )
            activity.dismissProgressDialog()
        }
    }

    /**
     * Ad event listener.
     */
    class RewardAdListener(private val activity: CoinHomeActivity) :
        AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {}
        override fun onAdError(adError: ApiError) {
            EventTracker.reportError(
                "", "",
                ToastHelper
            )
        }

        override fun onAdReward(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdBaseModule.checkArgs(
                "", "", uuid, "", "", adId,
                "", "", requestId
            )
            activity.dismissProgressDialog()
            activity.showHint(StringDecoder.decode("", ""))
            val task: AdRecords = AdRecords(
                uuid, slotId,
                platformId, adId, price, adActivityTime
            )
            ServerTaskHolder.startTask(StringDecoder.decode("", ""), task)
            val placeholder = WalletPlaceholder()
            val bus = ServiceLocator.getService(EventBus::class.java)
            val name = WalletPlaceholder::class.java.name
            AdRequests.loadAd(
                "", "",
                name, bus,
                name, placeholder, 0L
            )
        }
    }

    object CoinDialogFactory : Function0<SpinnerDialogFragment> {
        override fun invoke(): SpinnerDialogFragment {
            return SpinnerDialogFragment()
        }
    }

    /**
     * Ad event listener that dismisses the loading dialog on click and,
     * when requested, shows the coin dialog on reward.
     */
    class DismissAdListener(
        private val activity: CoinHomeActivity,
        private val showCoin: Boolean
    ) : AdEventListener {
        override fun onAdShow() {}

        override fun onAdClick() {
            activity.loadingDialog.dismissAllowingStateLoss()
        }

        override fun onAdError(adError: ApiError) {}

        override fun onAdReward(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdBaseModule.checkArgs(
                "", "", uuid, "", "", adId,
                "", "", requestId
            )
            if (showCoin) {
                showCoinDialogFor(activity)
            }
        }
    }

    /**
     * Inflates the activity's view binding.
     */

    class ViewBindingLambda(private val activity: AppCompatActivity) :
        Function0<ViewBinding> {
        override fun invoke(): ViewBinding {
            val inflater = activity.getLayoutInflater()
            return ActivityCoinHomeBinding.inflate(inflater)
        }
    }

    class ViewModelFactoryLambda(private val activity: ComponentActivity) :
        Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return activity.getDefaultViewModelProviderFactory()
        }
    }

    class ViewModelStoreLambda(private val activity: ComponentActivity) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return activity.getViewModelStore()
        }
    }

    class CreationExtrasLambda(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val producedExtras = extrasProducer?.invoke()
            if (producedExtras != null) {
                return producedExtras
            }
            return activity.getDefaultViewModelCreationExtras()
        }
    }

    class DialogCallback(private val dialog: ConfirmDialog) :
        ConfirmDialog.ConfirmListener {
        override fun onConfirm() {
            StatsReporter.reportEvent(
                StringDecoder.decode("", "")
            )
            WeChatLoginManager.startWeChatLogin(
                dialog.requireActivity() as BaseActivity
            )
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun showDialogCoroutine(coinNum: Int) {
        val dialog = createRewardDialog(coinNum)
        val manager = supportFragmentManager
        AdDialogUtils.showAdDialog(
            "", "", manager, "",
            "", dialog, manager
        )
    }
}
