/*
 * A sign-in dialog that shows a four-column grid of days, a running count kept in SignInPrefs, a
 * banner ad, and an icon that can start a rewarded ad. When the icon is tapped and the user has
 * not checked in today, requestAd disables the icon and hands incrementRewardCount to
 * showAdWithCallback. That method loads the ad in slot 2000 and shows it with a reward listener.
 * On reward, the listener starts a server task and then runs the callback. The callback writes the
 * new count to SignInPrefs and refreshes the adapter and the text. Separately, a matching
 * CoinEvent on the event bus closes this dialog after two seconds and opens RewardDialogFragment
 * with the event's reward.
 */
package app.reward

import ad.AdArgs
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import adloader.AdManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import ads.error.ApiError
import eventbus.EventBusCore
import eventbus.EventBusProvider
import events.CoinEvent
import databinding.RewardDialogBinding4
import logging.Logger
import server.task.ServerTaskParams
import strings.StringDecoder
import app.task.TaskManager
import app.bridge.context.AppUtils
import util.ViewUtils
import com.app.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * 签到弹窗
 */
class RewardDialogFragment2 : BaseBindingDialogFragment<RewardDialogBinding4>() {

    /**
     * newInstance takes no arguments, because the dialog reads all of its state from SignInPrefs
     * in initViews.
     */
    companion object {
        @JvmStatic
        fun newInstance(): RewardDialogFragment2 = RewardDialogFragment2()
    }

    /**
     * Both lazy values call requireContext, so they must first be read after the fragment is
     * attached, which initViews does.
     */
    val adapter by lazy { SignInAdapter(requireContext()) }
    val layoutManager by lazy {
        GridLayoutManager(requireContext(), 4)
    }
    /**
     * This is read once and then cached, so a check-in made while the dialog is open does not
     * change it for the same instance.
     */
    val isAdFree by lazy {
        SignInPrefs.isCheckedInToday()
    }

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun initViews() {
        dialog?.window?.setType(98)
        // With 4 spans per row, items 0–3 fill row one, and items 4 and 5 take one column each in
        // row two. Item 6 then takes the remaining two columns, so it is twice as wide as the
        // others.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 6) 2 else 1
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // The done image with a null listener leaves the icon with no tap action once the user has
        // checked in today.
        if (isAdFree) {
            binding.adIcon.setImageResource(R.drawable.sign_in_done)
            binding.adIcon.setOnClickListener(null)
        } else {
            binding.adIcon.setImageResource(R.drawable.sign_in_watch_ad)
            binding.adIcon.setOnClickListener { v ->
                if (v.isClickable) {
                    requestAd()
                }
            }
        }
        // The stored count goes to the adapter as the selected day and is placed between two
        // decoded strings in countText.
        val signInCount = SignInPrefs.getSignInCount()
        adapter.setSelectedDay(signInCount)
        binding.countText.text = StringDecoder.decode("", "") + signInCount + StringDecoder.decode("", "")
        EventBusProvider.get(EventBusCore::class.java).observeEvent(
            this@RewardDialogFragment2,
            CoinEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { taskCompletedMessage: CoinEvent ->
            if (taskCompletedMessage.taskName == StringDecoder.decode("", "")) {
                Logger.log(StringDecoder.decode("", ""))
                // Because the delay runs in lifecycleScope, destroying the fragment within the
                // 2000 ms cancels both the dismiss and the follow-up dialog.
                lifecycleScope.launch {
                    delay(2000L)
                    dismissAllowingStateLoss()
                    showRewardDialog(taskCompletedMessage.reward)
                }
            }
        }

        loadBannerAd()
    }

    /**
     * The result dialog is shown on the manager that hosts this one, not on a manager owned by the
     * dialog being dismissed.
     */
    fun showRewardDialog(reward: Int) {
        val rewardDialog = RewardDialogFragment.newInstanceWithReward(reward)
        rewardDialog.show(parentFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * If the user has already checked in today, this only logs. Otherwise it locks the icon and
     * starts the ad flow with incrementRewardCount as the callback.
     */
    fun requestAd() {
        if (isAdFree) {
            Logger.log(StringDecoder.decode("", ""))
        } else {
            binding.adIcon.isClickable = false

            showAdWithCallback {
                incrementRewardCount()
            }
        }
    }

    /**
     * A fragment counts as alive when AppUtils.isActivityInvalid rejects its activity as not
     * invalid and the fragment is neither being removed nor detached. The ad callbacks check this
     * before they touch views or state.
     */
    fun isFragmentAlive(): Boolean {
        if (AppUtils.isActivityInvalid(activity)) return false
        return !isRemoving && !isDetached
    }

    fun loadBannerAd() {
        // The banner uses slot 1041, with its width from banner_ad_width and a height of 0, and
        // its loading is tied to lifecycleScope.
        AdManager.getInstance().loadAd(
            slotId = 1041,
            adWidth = resources.getDimension(R.dimen.banner_ad_width).toInt(),
            adHeight = 0,
            adFallOutCallback = object : AdLoadListener {
                override fun onAdLoaded(ad: FlyweightAd2) {
                    // These checks skip showing while the activity or fragment is going away,
                    // which leaves the container in its previous state.
                    if (AppUtils.isActivityInvalid(this@RewardDialogFragment2.requireActivity())) return

                    if (isDetached || isRemoving) return
                    ViewUtils.showView(binding.bannerContainer)
                    ad.show((this@RewardDialogFragment2).requireActivity(), binding.bannerContainer, object : AdEventListener {
                        override fun onAdShow() {
                        }

                        override fun onAdClick() {
                        }

                        // On a show error, the container is hidden so that no empty space remains.
                        override fun onAdError(adError: ApiError) {
                            ViewUtils.hideView(binding.bannerContainer)
                        }

                        override fun onAdRewarded(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            AdArgs.checkArgs(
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
                            ViewUtils.hideView(binding.bannerContainer)
                        }
                    })
                }

                // A failed banner load does nothing, so the container keeps whatever visibility it
                // already had.
                override fun onAdError() {
                }
            },
            lifecycleScope
        )
    }

    /**
     * notifyHostAction runs before loading, and notifyHostCancel runs 300 ms after the load
     * succeeds or fails. Both are launched in lifecycleScope, so the cancel is dropped if the
     * fragment is destroyed first.
     */
    fun showAdWithCallback(callback: () -> Unit) {
        notifyHostAction()
        val rewardListener = object : AdEventListener {
            override fun onAdShow() {
            }

            override fun onAdClick() {
            }

            override fun onAdError(adError: ApiError) {
                // This re-enables the icon so the user can retry. After a reward, the icon stays
                // unclickable.
                binding.adIcon.isClickable = true
            }

            override fun onAdRewarded(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String
            ) {
                AdArgs.checkArgs(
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
                // The server task starts before the alive check, so it is reported even if the
                // dialog has closed. Only the local count update depends on isFragmentAlive.
                TaskManager.startTask(
                    StringDecoder.decode("", ""),
                    ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
                )
                if (isFragmentAlive()) {
                    callback.invoke()
                }
            }
        }
        val loadListener = object : AdLoadListener {
            override fun onAdLoaded(ad: FlyweightAd2) {
                lifecycleScope.launch {
                    delay(300L)
                    notifyHostCancel()
                }
                // If the fragment is not alive, the loaded ad is not shown and the icon stays
                // unclickable.
                if (isFragmentAlive()) {
                    ad.show(
                        this@RewardDialogFragment2.requireActivity(),
                        binding.adContainer,
                        rewardListener
                    )
                }
            }

            override fun onAdError() {
                lifecycleScope.launch {
                    delay(300L)
                    notifyHostCancel()
                }
                // On a load failure the callback still runs while the fragment is alive, so
                // incrementRewardCount advances the count even though no ad was shown.
                if (isFragmentAlive()) {
                    callback.invoke()
                }
            }
        }
        AdManager.getInstance().load(slotId = 2000, listener = loadListener, scope = lifecycleScope)
    }

    /**
     * For example, a stored count of 3 becomes 4 and is saved with saveSignInDate, after which the
     * adapter and the text show 4. isAdFree keeps the value it had when the dialog opened.
     */
    fun incrementRewardCount() {
        val currentCount = SignInPrefs.getSignInCount()
        val newCount = currentCount + 1
        SignInPrefs.setSignInCount(newCount)
        SignInPrefs.saveSignInDate()

        adapter.setSelectedDay(newCount)

        binding.countText.text = StringDecoder.decode("", "") + newCount + StringDecoder.decode("", "")
    }

    /**
     * The binding is inflated with attachToParent set to false, so its root is not added to the
     * container here.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardDialogBinding4 = RewardDialogBinding4.inflate(inflater, container, false)
}
