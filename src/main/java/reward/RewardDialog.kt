/*
 * Shows a full-screen dimmed dialog that tracks how many tasks out of a goal of five are done.
 * Once the goal is met the user can claim a wallet item; before that, the claim button leads to a
 * rewarded ad. initViews reads the item from the arguments, seeds the view model's coin, progress
 * and total flows, and starts two collectors that redraw the counter and bar whenever progress or
 * total changes. A coin event on the event bus re-reads progress from the wallet manager, which
 * drives the progress collector and its sounds. The ad path loads an ad, shows it in the dialog's
 * ad container and, on reward, starts a server task.
 */
package reward

import adcore.AdChecks
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.AdManager
import app.base.BindingHostBase
import strings.StringDecoder as StringCipher
import events.CoinEvent
import com.app.mobile.ui.core.R
import databinding.RewardBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import media.AdController
import app.promo.ui.AdRequests
import report.ClaimReporter
import display.ScreenMetrics
import app.task.TaskManager
import server.task.ServerTaskParams
import app.bridge.context.ToastHelper
import PelteZo.EventTracker
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers

class RewardDialog : BindingHostBase<RewardBinding>() {
    /**
     * Holds the coin, progress and total flows that the collectors, the event handler and the
     * claim handler all read; the delegate creates it on first access.
     */
    private val viewModel:RewardViewModel by viewModels()
    /**
     * Created on first use for sound playback; it is paused in onPause and released in onDestroy.
     */
    private val adManager by lazy { AdController() }
    override fun getEventPrefix(): String {
        return StringCipher.decode("", "")
    }

    /**
     * Stays null until initViews runs, and is handed to the listener on a successful claim whether
     * or not it is null.
     */
    private var task: WalletItemData? = null
    override fun initViews() {
        task = parseProductEntry(
            arguments?.getString(StringCipher.decode("", "")))
        // If the parsed task is null, the coin flow is seeded with 0.
        viewModel.coinFlow.value = task?.coin ?: 0
        viewModel.progressFlow.value= WalletManager.instance.getCurrentCount()
        // The goal is fixed at five here, and both collectors divide by it: progress 3 gives a bar
        // of 100f*3/5 = 60.
        viewModel.totalFlow.value=5
        val spannable= SpannableString(getString(R.string.reward_task_title)).apply {
            // Colors only the last two characters of the title, from length-2 to length.
            setSpan(ForegroundColorSpan(Color.parseColor(StringCipher.decode("", ""))), length-2, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        binding.titleText.text =spannable
        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.claimButton.setOnClickListener(::onClaimClick)
        // Every collected progress value updates the count and the bar. At or above the goal it
        // plays the completion sound and relabels the claim button; otherwise it plays one of two
        // progress sounds.
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.progressFlow.collect {
                    binding.progressCount.text=it.toString()
                    // Multiplying by 100f first keeps the fraction: 2 of 5 gives 40f, which
                    // becomes 40.
                    binding.progressBar.progress = (100f * it / viewModel.totalFlow.value).toInt()
                    if (it >= viewModel.totalFlow.value) {
                        adManager.playSound(R.raw.task_complete_sound, 0)
                        binding.claimButton.text =StringCipher.decode("", "")
                    }else{
                        // 随机播放两种进度音效之一
                        when ((1..2).random()) {
                            1 -> {
                                adManager.playSound(R.raw.progress_sound_first, 0)
                            }

                            2 -> {

                                adManager.playSound(R.raw.progress_sound_second, 0)
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed{
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Keeps the "/total" label and the bar in step when the goal changes, using the
                // current progress value instead of waiting for a new one.
                viewModel.totalFlow.collect{
                    binding.totalCount.text ="/$it"
                    binding.progressBar.progress = (100f * viewModel.progressFlow.value / it).toInt()
                }
            }

        }
        // Each coin event, delivered on the main dispatcher, re-reads the wallet count, which
        // triggers the progress collector. The handler then either tracks that the goal is reached
        // or toasts how many tasks remain, e.g. 5 - 3 = 2.
        ServiceLocator.instance.get(EventBus::class.java).subscribe(this, CoinEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: CoinEvent ->
            viewModel.progressFlow.value = WalletManager.instance.getCurrentCount()
            if (viewModel.progressFlow.value >= viewModel.totalFlow.value) {
                EventTracker.track("", "", ToastHelper.instance)
            }else{
                ToastHelper.instance.showToast("${(viewModel.totalFlow.value-viewModel.progressFlow.value)}个任务就能提现了哦～")
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RewardBinding.inflate(inflater, container, false)

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onClaimClick(view: View) {
        // Claims only once progress has reached the goal. The dialog dismisses first, then passes
        // task to the listener; if no listener is set, nothing is delivered.
        if (viewModel.progressFlow.value >= viewModel.totalFlow.value) {
            dismissAllowingStateLoss()
            walletItemListener?.onWalletItemSelected(task)
        }else{

            // Below the goal, it reports the claim attempt and notifies the host before requesting
            // an ad with 2000 as the first argument, bound to lifecycleScope.
            ClaimReporter.instance.reportClaimEvent(StringCipher.decode("", ""))
            notifyHostAction()
            AdManager.instance.load(2000, listener = object : AdLoadListener{
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    // 保存当前 FragmentActivity 引用
                    val act= activity
                    // Without an attached activity the ad is not shown, and none of the show
                    // callbacks below run.
                    if(act!=null){
                        notifyHostCancel()
                        val adContainer = binding.adContainer
                        adFlyweight.show(act,adContainer,object : AdEventListener{
                            override fun onAdShow() {

                            }
                            override fun onAdClick() {
                                // 点击事件处理

                                val marketingManager = AdManager.instance
                                // On click, records slot 1040 along with the activity's screen
                                // height and the tab height dimension truncated to an Int.
                                marketingManager.recordSlot(
                                    1040,
                                    ScreenMetrics.screenHeight(act),
                                    resources.getDimension(R.dimen.tab_height).toInt()
                                )
                            }

                            override fun onAdError(adError: ApiError) {
                                // 错误处理
                                notifyHostCancel()
                                EventTracker.track("", "", ToastHelper.instance)
                            }

                            override fun onReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                // Checks the reward arguments, then shows a hint and starts a
                                // server task built from the same uuid, slot, platform, ad id,
                                // price and activity time.
                                AdChecks.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                                showHint(StringCipher.decode("", ""))
                                TaskManager.instance.startTask(
                                    StringCipher.decode("", ""), ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime
                                ))
                                val data = TaskRunnable()

                            // Finally passes a new TaskRunnable to AdRequests together with the
                            // shared event bus, using the TaskRunnable class name as both name
                            // arguments and 0L as the last one.
                            AdRequests.loadAd(
                                "","",
                                TaskRunnable::class.java.name,
                                ServiceLocator.instance.get(EventBus::class.java),TaskRunnable::class.java.name, data,0L)

                            }
                        })
                    }
                }

                // A load failure takes the same path as a show failure: the host is notified of
                // the cancel and the failure is tracked.
                override fun onAdError() {
                    // 错误处理
                    notifyHostCancel()
                    EventTracker.track("", "", ToastHelper.instance)
                }
            }, scope = lifecycleScope)



        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the host gets the cancel notification each time the dialog
        // returns to the foreground, in addition to the calls made in the ad callbacks.
        notifyHostCancel()
    }
    override fun onPause() {
        super.onPause()
        adManager.pause()
    }
    override fun onDestroy() {
        super.onDestroy()
        adManager.release()
    }
    /**
     * The dialog fills the window in both directions, with 0.85 dimming behind it.
     */
    override fun getWidth() = MATCH_PARENT
    override fun getHeight() = MATCH_PARENT
    override fun getDimAmount() = 0.85f
}
