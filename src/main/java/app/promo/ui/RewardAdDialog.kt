/*
 * A full-screen dialog that runs an entrance animation, offers a button that loads and shows a
 * rewarded ad, and counts a reward figure up in a text view. The class is its own ad listener. A
 * tap on adButton calls loadReward with this dialog, and onAdLoaded shows the ad over rootLayout.
 * onAdReward then starts a server task with the ad details, and a CoinEvent carrying the same
 * taskPosition replaces coinNum and replays the count-up. A separate native ad, with its own
 * anonymous listeners, fills adContainer. Closing plays a shrink animation before the real
 * dismissal, and onDismiss posts the latest coinNum on the event bus.
 */
package app.promo.ui

import NortaNia.ViewAnimations
import eventbus.EventBus
import eventbus.EventBusProvider
import server.task.ServerTaskParams
import app.task.RewardMessage
import app.bridge.context.ToastHelper
import util.ViewHelper
import app.animation.TextUpdateListener
import app.reward2.WalletPlaceholder
import events.CoinEvent
import ads.error.ApiError
import ads.AdManager
import app.promo.ui.RewardLoadListener as AdLoadListener
import ad.cache.AdEventListener
import adsdk.AdStrings
import adsdk.FlyweightAd
import text.StringFormatter
import task.ServerTaskManager
import strings.StringDecoder as Strings
import display.WindowUtils
import binding.DialogRewardAdBinding
import com.app.mobile.ui.core.R

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdDialog : BaseRewardDialog<DialogRewardAdBinding>(), AdLoadListener, AdEventListener {

  /**
   * Starts from the fragment argument and is replaced by the count from a matching CoinEvent;
   * onDismiss posts whatever value it holds at that moment.
   */
  private var coinNum = 0
  /**
   * Used both to filter incoming CoinEvents and as the task key passed to startTask.
   */
  private var taskPosition = ""
  /**
   * Kept so onDestroyView can cancel the looping button and gesture animators.
   */
  private var loopAnimators: List<Animator> = emptyList()

  override fun getEventPrefix() = Strings.text("", "")

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
    DialogRewardAdBinding.inflate(inflater, container, false)

  override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

  override fun getHeight() = ViewGroup.LayoutParams.MATCH_PARENT

  override fun getDimAmount() = 0f

  /**
   * If the fragment has no arguments bundle, coinNum falls back to 0.
   */
  override fun initViews() {
    coinNum = arguments?.getInt(Strings.text("", "")) ?: 0
    taskPosition = arguments?.getString(Strings.text("", "")) ?: Strings.text("", "")

    setCancelableOnTouchOutside(false)

    // Together with the outside-touch setting, this leaves the close button and the ad flow as the
    // only ways out of the dialog.
    isCancelable = false

    val adButtonAnim = ViewAnimations.createShrinkAnimator(binding.adButton)
    val gestureAnim = ViewAnimations.createHandWaveAnimator(binding.handIcon, binding.waveIcon)

    val enter = ViewAnimations.createDialogEnterAnimator(binding.layer)
    // The button and gesture loops and the default ad preload start only after the entrance
    // animation ends.
    enter.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {}
      override fun onAnimationEnd(animation: Animator) {
        adButtonAnim.start()
        gestureAnim.start()

        AdManager.instance().loadDefault(2000)
      }

      override fun onAnimationCancel(animation: Animator) {}
      override fun onAnimationRepeat(animation: Animator) {}
    })
    enter.start()
    loopAnimators = listOf(adButtonAnim, gestureAnim)

    // The close button appears 250 ms after setup, then rewardText counts up from 0 to
    // progressFor(coinNum) over 1200 ms.
    lifecycleScope.launch {
      delay(250)

      ViewHelper.showView(binding.closeButton)

      val rewardAnimator = ValueAnimator.ofFloat(0f, ServerTaskManager.shared.progressFor(coinNum.toFloat()))
        .setDuration(1200L)
        .apply {
          interpolator = AccelerateInterpolator()
          addUpdateListener(
            TextUpdateListener(
              binding.rewardText,
              StringFormatter.format("%1\$01.", Strings.text("", ""), ""),
            )
          )
        }
      rewardAnimator.start()
    }

    // Ignore repeated taps within 700 ms
    var lastClickTime = 0L
    // For example, an accepted tap at clock 10,000 ms rejects a tap at 10,500 (500 ms apart) and
    // accepts one at 10,800 (800 ms apart).
    binding.adButton.setOnClickListener {
      if (SystemClock.elapsedRealtime() - lastClickTime > 700L) {
        lastClickTime = SystemClock.elapsedRealtime()
        this@RewardAdDialog.notifyHostAction()
        AdManager.instance().loadReward(2000, listener = this@RewardAdDialog, scope = lifecycleScope)
      }
    }

    // This goes through the overridden dismissAllowingStateLoss, so the shrink animation runs
    // first.
    binding.closeButton.setOnClickListener {
      dismissAllowingStateLoss()
    }

    // A loaded native ad makes adContainer visible. A show error hides it again, while
    // onLoadFailed leaves the container untouched.
    AdManager.instance().load(1041, resources.getDimension(R.dimen.ad_native_width).toInt(), 0, object : AdLoadListener {
      override fun onAdLoaded(ad: FlyweightAd) {
        ViewHelper.showView(binding.adContainer)

        ad.show(requireActivity(), binding.adContainer, object : AdEventListener {
          override fun onAdShow() {
          }

          override fun onAdClick() {
          }

          override fun onAdError(error: ApiError) {
            ViewHelper.hideView(binding.adContainer)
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
            AdStrings.join("", "", uuid, "", "", adId, "", "", requestId)
            ViewHelper.hideView(binding.adContainer)
          }
        })
      }

      override fun onLoadFailed() {
      }

    }, lifecycleScope)

    // Events arrive only while the dialog is at least STARTED, on the main thread. Events for a
    // different taskPosition are ignored.
    CoinEvent::class.java.name.let {
      EventBusProvider.get(EventBus::class.java).observe<CoinEvent>(this, it, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event ->
        if (event.taskPosition != taskPosition) return@observe

        notifyHostDismiss()
        notifyHostCancel()

        // coinNum is assigned only after the 250 ms delay, so a dismissal within that window posts
        // the earlier value.
        lifecycleScope.launch {
          delay(250)

          coinNum = event.coinNum
          val rewardAnimator = ValueAnimator.ofFloat(0f, ServerTaskManager.shared.progressFor(coinNum.toFloat()))
            .setDuration(1000L)
            .apply {
              interpolator = AccelerateInterpolator()
              addUpdateListener(
                TextUpdateListener(
                  binding.rewardText,
                  StringFormatter.format("%1\$01.", Strings.text("", ""), ""),
                )
              )
            }
          rewardAnimator.start()
        }
      }
    }
  }

  /**
   * Fired by the rewarded ad that onAdLoaded shows; it records the event and hands the ad details
   * to ServerTaskManager under taskPosition.
   */
  override fun onAdReward(
    uuid: String,
    slotId: Int,
    platformId: Int,
    adId: String,
    price: Long,
    adActivityTime: Long,
    requestId: String
  ) {
    trackEvent(Strings.text("", ""))
    ServerTaskManager.shared.startTask(taskPosition, ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
  }

  override fun onAdShow() {
  }

  /**
   * A click on the rewarded ad shows a further ad sized to the popup width dimension.
   */
  override fun onAdClick() {
    AdManager.instance().show(1040, resources.getDimension(R.dimen.ad_popup_width).toInt(), 0)
  }

  /**
   * On both an error and a failed load, the dialog stays open after the toast and only the host is
   * told to cancel.
   */
  override fun onAdError(error: ApiError) {
    ToastHelper.info(Strings.text("", ""))
    notifyHostCancel()
  }

  override fun onLoadFailed() {
    ToastHelper.info(Strings.text("", ""))
    notifyHostCancel()
  }

  /**
   * The host is notified before the ad is shown over rootLayout with this dialog as listener, so
   * reward, click and error calls come back to the methods above.
   */
  override fun onAdLoaded(ad: FlyweightAd) {
    notifyHostCancel()
    val activity = requireActivity()
    ad.show(activity, binding.rootLayout, this@RewardAdDialog)
  }

  /**
   * The close button is hidden first so it cannot be tapped again during the 300 ms shrink. The
   * inherited dismissal runs only in onAnimationEnd.
   */
  override fun dismissAllowingStateLoss() {
    ViewHelper.hideView(binding.closeButton)

    val animator = ValueAnimator.ofFloat(1f, 0f).apply {
      addUpdateListener {
        val scale = it.animatedValue as Float
        binding.layer.scaleX = scale
        binding.layer.scaleY = scale
      }
      duration = 300
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
          super@RewardAdDialog.dismissAllowingStateLoss()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
      })
    }
    animator.start()
  }

  /**
   * The reward listener is called first, then both bus messages are posted with zero delay, all
   * before the base dismissal.
   */
  override fun onDismiss(dialog: DialogInterface) {
    rewardListener?.onReward()
    EventBusProvider.get(EventBus::class.java).post(RewardMessage::class.java.name, RewardMessage(coinNum), 0L)
    EventBusProvider.get(EventBus::class.java).post(WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
    super.onDismiss(dialog)
  }

  override fun onResume() {
    super.onResume()
    // Reapplied on every resume, not only on first display.
    WindowUtils.setFlag(requireActivity(), true)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Only the two looping animators are cancelled here; the entrance, reward and shrink animators
    // are not tracked.
    loopAnimators.forEach { it.cancel() }
  }

  companion object {
    /**
     * taskPosition may be null; the bundle then stores null and initViews falls back to its
     * default string.
     */
    fun newInstance(coinNum: Int, taskPosition: String? = null): RewardAdDialog {
      val fragment = RewardAdDialog()
      val b = Bundle()
      b.putInt(Strings.text("", ""), coinNum)
      b.putString(Strings.text("", ""), taskPosition)
      fragment.arguments = b
      return fragment
    }
  }
}
