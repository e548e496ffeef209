/*
 * Shows a full-screen, dimmed reward dialog that plays a sound, animates a pulse layer and the
 * list button, and counts down seven seconds before pressing the list button itself. Three seconds
 * in, it requests an express ad into its ad container. The dialog closes in three ways: the
 * settings button starts an activity, the list button opens a WifiListDialog, or onStopAndDismiss
 * runs. All three first make the list button unclickable, so the countdown's auto-click does
 * nothing.
 */
package app.ad.dialog

import databinding.DialogWifiRewardBinding
import NortaNia.ViewAnimations
import sound.SoundPlayer
import strings.StringDecoder
import ads.loader.AdLoadListener
import ads.loader.MarketingManager
import ad.cache.FlyweightAd2
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import PelteZo.EventTracker
import text.Strings
import app.bridge.context.Countdown
import util.ViewUtils
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.showDialogForState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WifiRewardDialog() : BaseBindingDialogFragment<DialogWifiRewardBinding>() {

    override fun getPageTag(): String = StringDecoder.decode("", "")
    override fun getDimAmount(): Float = 0.8f
    /**
     * Built lazily, so the list dialog exists only once the list button is pressed.
     */
    private val viewModel by lazy { WifiListDialog() }
    /**
     * Kept so onDestroyView can cancel the grow animation on the list button. The pulse animator
     * is not stored.
     */
    private var growAnimator: android.animation.Animator? = null





    override fun setupViews() {
        SoundPlayer.play(R.raw.reward_sound)

        binding.openSettingsButton.setOnClickListener {
            onOpenSettingsClick(it)
        }

        // Runs in the fragment's lifecycleScope, so the 200 ms delay and the pulse are cancelled
        // if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(200)
            ViewUtils.showView(binding.pulseLayer)
            pulseAnimator()
        }

        val showMoneyButton = binding.showListButton
        growAnimator = ViewAnimations.createGrowAnimator(showMoneyButton).apply { start() }

        // When the countdown ends the list button is clicked automatically
        Countdown.startCountdown(
            duration = 7,
            lifecycleScope = lifecycleScope,
            onTick = { sec ->
                binding.countdownText.text = "${sec}秒后自动领取"
            },
            onFinish = {
               if( binding.showListButton.isClickable)
                binding.showListButton.performClick()
                EventTracker.reportClickEvent(
                    Strings.concat(getPageTag(), "_click_auto")
                )
            }
        )

        // Fires 3 s into the 7 s countdown, so the ad appears with about four seconds still shown
        // in the countdown text.
        lifecycleScope.launch {
            delay(3000)
            showExpressAd()
        }

        // The countdown's onFinish clicks through this listener, but only while the button is
        // still clickable. The _click_auto event is reported either way.
        binding.showListButton.setOnClickListener {
            onShowListClick(it)
        }
    }

    private fun pulseAnimator() {
        lifecycleScope.launch {
            // The scale runs 0.75 → 1.1 → 1 over 450 ms at an even rate, so it peaks near 225 ms
            // and ends at normal size, playing once.
            val animator = ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                duration = 450
                interpolator = LinearInterpolator()
                addUpdateListener {
                    binding.pulseLayer.scaleX = it.animatedValue as Float
                    binding.pulseLayer.scaleY = it.animatedValue as Float
                }
            }
            animator.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        growAnimator?.cancel()
        growAnimator = null
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWifiRewardBinding {
        return DialogWifiRewardBinding.inflate(inflater, container, false)
    }

    /**
     * Disables the list button before anything else so a pending auto-click cannot open the list.
     * The state dialog and the suppressAds reset happen only while attached to an activity, and
     * the dismiss waits 300 ms.
     */
    override fun onStopAndDismiss() {
        binding.showListButton.isClickable = false
        activity?.let {
            it.showDialogForState()
            AppState.suppressAds = false
        }
        lifecycleScope.launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT



    private fun showExpressAd() {
        EventTracker.reportShowEvent(
            Strings.concat(getPageTag(), "_showExpressAd")
        )
        // Asks for slot 1042 at the express ad width, converted from the dimension to a truncated
        // int, with 0 as the third argument. A load error is ignored, and the container is shown
        // only on success.
        MarketingManager.getInstance().loadAd(
            1042,
            resources.getDimension(R.dimen.express_ad_width).toInt(),
            0,
            object : AdLoadListener {
                override fun onAdLoadError() {

                }

                override fun onAdLoaded(ad: FlyweightAd2) {
                    ViewUtils.showView(binding.adContainer)
                   ad.show(requireActivity(),binding.adContainer,null)
                    // Right after showing, the same slot and width are requested again through
                    // reloadAd.
                    MarketingManager.getInstance().reloadAd(
                        1042,
                        resources.getDimension(R.dimen.express_ad_width).toInt()
                    )
                }

            },
            lifecycleScope
        )
    }


    private fun onOpenSettingsClick(view: View) {

        // Disabled first so the countdown cannot open the list after this dialog has started the
        // other activity.
        binding.showListButton.isClickable = false
        EventTracker.reportClickEvent(
            Strings.concat(getPageTag(), "_click_close")
        )
        // The action is the package name plus ".NOVICE_WIFISCAN". With no context nothing is
        // started, but the dialog is still dismissed.
        val intent = Intent(Strings.concat(context?.packageName, ".NOVICE_WIFISCAN")).apply {
            putExtra(
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode("", "")
            )
            addCategory(StringDecoder.decode(
                "",
                ""
            ))
        }
        context?.startActivity(intent)
        dismissAllowingStateLoss()
    }

    private fun onShowListClick(view: View) {

        EventTracker.reportClickEvent(
            Strings.concat(getPageTag(), "_click_total")
        )
        // Disabling the button keeps a second tap or the auto-click from showing another list
        // dialog. requireActivity throws if the fragment is detached.
        view.isClickable = false
        viewModel.show(requireActivity().supportFragmentManager,
            StringDecoder.decode(
                "",
                ""
            )
        )
        dismissAllowingStateLoss()
    }
}
