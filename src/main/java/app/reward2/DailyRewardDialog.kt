package app.reward2

import ads.core.AdArgs
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdManager
import app.analytics.Analytics
import app.base.ActivityCallback
import app.bridge.context.DateUtils
import app.bridge.context.ToastHelper
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import app.format.StringFormatter
import app.promo.ui.AnimationUtils
import app.runner.TaskRunner
import app.runner.toTarget
import strings.StringDecoder as Strings
import app.task.TaskManagerImpl
import servertime.TimeSync as ServerTimeSync
import android.animation.ValueAnimator
import android.app.AlarmManager
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.app.mobile.ui.core.R
import kotlinx.coroutines.flow.FlowCollector

class DailyRewardDialog : UrlDestroyListener() {

    class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
        override fun invoke(): Fragment = fragment
    }

    class ViewModelOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner = ownerProducer()
    }

    class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
    }

    class ViewModelExtrasProducer(
        private val extrasProducer: Function0<CreationExtras>?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke()
                ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }

    class AnimatedTextCollector(private val dialog: DailyRewardDialog) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            updateText(value)
        }

        suspend fun updateText(value: Int) {
            if (dialog.bindingOf(dialog).counterText.text.isEmpty()) {
                dialog.bindingOf(dialog).counterText.text = (value / TaskManagerImpl.getConfig().progress).toString()
                return
            }
            val textView = dialog.bindingOf(dialog).counterText
            val text = textView.text.toString()
            val currentValue = if (text.contains(Strings.decode("", ""))) {
                text.replace(Strings.decode("", ""), Strings.decode("", ""))
            } else {
                text
            }
            val animator = ValueAnimator
                .ofFloat(currentValue.toFloat(), TaskManagerImpl.toTarget(value))
                .setDuration(400)
            animator.interpolator = AccelerateInterpolator()
            val format = StringFormatter.concat("%1$01.", Strings.decode("", ""), "")
            animator.addUpdateListener(AnimationUtils.TextUpdateListener(textView, format))
            animator.start()
        }
    }

    class SortedListCollector(private val dialog: DailyRewardDialog) : FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(value: List<WithdrawItem>) {
            sortAndShow(value)
        }

        suspend fun sortAndShow(items: List<WithdrawItem>) {
            val sortedList = items.sortedBy { it.amount }
            val adapter = dialog.adapterOf(dialog)
            adapter.setItems(sortedList, true)
            if (sortedList.isNotEmpty()) {
                dialog.onWithdrawItemSelected(sortedList.first())
            }
        }
    }

    class AdLoadCallback(private val dialog: DailyRewardDialog) : AdLoadListener {
        override fun onAdLoaded(ad: FlyweightAd2) {
            dialog.notifyHostCancel()
            ad.show(dialog.requireActivity(), dialog.bindingOf(dialog).adContainer, object : AdEventListener {
                override fun onAdShow() {}
                override fun onAdClick() {}

                override fun onAdError(error: ApiError) {
                    Analytics.logEvent("", "", ToastHelper.DEFAULT)
                }

                override fun onReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                    AdArgs.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                    dialog.notifyHostCancel()
                    TaskManagerImpl.setZeroTime(DateUtils.startOfHour(ServerTimeSync.getServerTime()) + AlarmManager.INTERVAL_DAY)
                    val placeholder = WalletPlaceholder()
                    val eventBus = ServiceLocator.getProvider(EventBus::class.java)
                    val name = WalletPlaceholder::class.java.name
                    TaskRunner.execute("", "", name, eventBus, name, placeholder, 0L)
                    dialog.bindingOf(dialog).watchAdButton.setImageResource(R.drawable.btn_watch_ad_disabled)
                    dialog.bindingOf(dialog).watchAdButton.setEnabled(false)
                    dialog.pulseAnimator.end()
                    val fragment = AdResultDialog()
                    fragment.dismissListener = object : ActivityCallback {
                        override fun onActivityReady(activity: FragmentActivity) {
                            // the second and third refresh parameters keep their defaults
                            AdManager.getInstance().refresh(
                                1020,
                                listener = object : AdLoadListener {
                                    override fun onAdLoaded(ad: FlyweightAd2) {
                                        ad.show(fragment.requireActivity(), dialog.bindingOf(dialog).adContainer, null)
                                    }

                                    override fun onAdError() {}
                                },
                                scope = fragment.lifecycleScope
                            )
                        }
                    }
                    fragment.show(dialog.requireActivity().supportFragmentManager, Strings.decode("", ""))
                }
            })
        }

        override fun onAdError() {
            Analytics.logEvent("", "", ToastHelper.DEFAULT)
            dialog.notifyHostCancel()
        }
    }
}
