/*
 * Drives a prize-wheel screen made of a four-column grid of reward boxes fed from WheelViewModel,
 * a rotating wheel, a pulsing spin button, an auto-spin switch and a banner ad slot. A spin runs
 * as a chain: the button's press scale plays, then the hand animation in wheelAnimation plays, and
 * its end asks the view model to spin and opens a rewarded-ad dialog. Each true value on spinFlow
 * then turns the wheel. The rotation and canSpin fields are shared by these steps: canSpin stays
 * false from the press until the wheel stops, and the idle pulse replays only while it is true.
 * Box taps and ad rewards are passed on to the view model, which owns the counts and the item
 * list.
 */
package com.app.mobile.ui.pwheel

import PelteZo.EventTracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audio.AdController
import audio.SoundPlayer
import app.base.BaseBindingFragment
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createTaskAd
import databinding.WheelBinding
import app.ads.AdDialogUtils
import display.WindowUtils
import app.bridge.context.ToastHelper
import helpers.ViewHelper
import ads.loader.MarketingManager
import messages.MessageUtils
import reward.RewardListener
import strings.StringDecoder
import grid.decoration.GridSpacingDecoration
import grid.decoration.WheelAdapter
import grid.decoration.WheelListener
import grid.decoration.WheelViewModel
import androidx.fragment.app.FragmentActivity
import adloader.AdLoadCallback
import ads.error.ApiError
import ad.cache.AdEventListener
import adsdk.AdFlyweight
import adsdk.checkArgs
import app.base.ActivityCallback
import viewutil.hideView
import viewutil.showView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WheelFragment : BaseBindingFragment<WheelBinding>(), WheelListener, WheelAdapter {
    /**
     * Current wheel angle in degrees. Each spin starts from it and leaves it at the end angle, so
     * turns add up: -45 becomes -1845 after one spin and -3645 after two.
     */
    private var rotation = -45f
    private val viewModel: WheelViewModel by viewModels()
    private val adapter: PrizeWheelTreasureAdapter by lazy { PrizeWheelTreasureAdapter(requireContext(), this) }
    val player: AdController by lazy { AdController() }

    override fun getScreenName() = StringDecoder.decode("", "")

    /**
     * Cleared when the press starts and set again when the wheel stops. The idle pulse listener
     * reads it through isCanSpin before replaying.
     */
    private var canSpin = true
    private val isCanSpin get() = canSpin

    // Idle pulse of the spin button
    private val scaleAnimator by lazy {
        // Scales the button from 1.0 to 1.2 and back over 1.3 s. AnimationEndListener then waits
        // 2.6 s before the next run, so one cycle takes about 3.9 s while spinning is allowed.
        ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
            duration = 1300
            interpolator = BounceInterpolator()
            addUpdateListener { applyScale(this, it) }
            addListener(AnimationEndListener(this@WheelFragment, this))
        }
    }

    override fun setupViews() {
        with(binding) {
            // The side margins come from one dimension, and the top margin adds the status bar
            // height, so the wheel is pushed below the status bar.
            val params: ConstraintLayout.LayoutParams = wheelContainer.layoutParams as ConstraintLayout.LayoutParams
            val margin = resources.getDimension(R.dimen.N9iN111iiii).toInt()
            val statusBarHeight = WindowUtils.getStatusBarHeight(requireContext())
            val topMargin = resources.getDimension(R.dimen.Ax79xxxAx8) + statusBarHeight
            params.setMargins(margin, topMargin.toInt(), resources.getDimension(R.dimen.N9iN111iiii).toInt(), 0)

            // Four columns. The same count is passed to GridSpacingDecoration, and the fragment is
            // handed to it as its WheelAdapter.
            recyclerView.layoutManager =
                androidx.recyclerview.widget.GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                GridSpacingDecoration(
                    requireContext(), 4, this@WheelFragment
                )
            )
        }
        handleLifeUpEvent()
        handleSpinEvent()
        scaleAnimator.start()
        // Each emitted box list replaces the adapter's items. The collector runs only while the
        // fragment is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.boxes.collect { adapter.updateItems(it, true) }
        }
        viewModel.load()
        binding.spinButton.setOnClickListener { onSpinClick(it) }
        binding.wheelAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Reached when the hand animation finishes. The hand is hidden until the wheel stops,
            // and the view model is asked to spin; handleSpinEvent turns the wheel when spinFlow
            // emits true. A sound then plays and the rewarded-ad dialog opens.
            override fun onAnimationEnd(animation: Animator) {
                ViewHelper.hideView(binding.wheelAnimation)
                viewModel.spin()
                SoundPlayer.instance.play(R.raw.B8uuB620uuu)
                val dialog = createTaskAd(StringDecoder.decode("", ""))
                // Set only once the dialog reports a loaded ad. A reward then grants one more
                // view-model spin, and a reward that comes before loading is ignored.
                var isLoaded = false
                dialog.setOnRewardListener(object : RewardListener {
                    override fun onReward() {
                        if (isLoaded) viewModel.spin()
                    }
                })
                dialog.setOnAdLoadedListener { isLoaded = true }
                AdDialogUtils.showAdDialog("", "", childFragmentManager, "", "", dialog, childFragmentManager)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Programmatic unticking in handleLifeUpEvent also comes through here, so it turns
        // auto-spin off in the view model too.
        binding.autoSpinSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoSpinChanged(buttonView, isChecked)
        }
        lifecycleScope.launchWhenResumed {
            // The banner request is made when the fragment first resumes. AdLoadListener shows the
            // result in adContainer.
            MarketingManager.instance().loadAd(1040, resources.getDimension(R.dimen.HuuH892uu6u).toInt(), 0, AdLoadListener(this@WheelFragment), lifecycleScope)
        }
    }

    /**
     * Any value on either life-up flow unticks the auto-spin switch; the value itself is not read.
     * Both collectors run only while the view is started.
     */
    private fun handleLifeUpEvent() {
        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.remainingLifeUp.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
                ).collect {
                    binding.autoSpinSwitch.isChecked = false
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.lifeUpPack.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collect {
                        binding.autoSpinSwitch.isChecked = false
                    }
            }
        }
    }

    private fun handleSpinEvent() {
        lifecycleScope.launchWhenResumed {
            viewModel.spinFlow.collect {
                // False values are ignored, so only true starts a turn.
                if (it) {
                    canSpin = false
                    // 1800 degrees is five full turns, taken counterclockwise at a constant rate
                    // over 3 s. The wheel therefore ends at the same visible angle it started
                    // from, since -45 - 1800 = -1845, which is -45 modulo 360.
                    ValueAnimator.ofFloat(rotation, rotation - 1800f).apply {
                        duration = 3000
                        interpolator = LinearInterpolator()
                        addUpdateListener { animator ->
                            rotation = animator.animatedValue as Float
                            binding.wheel.rotation = rotation
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            // Undoes what onSpinClick and the hand animation set up: spinning is
                            // allowed again, the button takes clicks, the idle pulse resumes and
                            // the hand reappears.
                            override fun onAnimationEnd(animation: Animator) {
                                canSpin = true
                                binding.spinButton.isClickable = true
                                scaleAnimator.start()
                                ViewHelper.visibleView(binding.wheelAnimation)
                            }
                        })
                        start()
                    }
                }
            }
        }
    }

    /**
     * The index must be valid for adapter.items. The span returned is whatever getBoxBackground
     * gives for that item's type.
     */
    override fun getSpanSize(index: Int): Int {
        val item = adapter.items[index]
        return adapter.getBoxBackground(item.type)
    }

    /**
     * claimReward runs only from onReward, so the box at position is claimed only after the ad
     * grants a reward.
     */
    override fun onItemSelected(position: Int) {
        EventTracker.instance.reportEvent(StringDecoder.decode("", ""))
        val dialog = createTaskAd(StringDecoder.decode("", ""))
        dialog.setOnRewardListener(object : RewardListener {
            override fun onReward() {
                viewModel.claimReward(position)
            }
        })
        AdDialogUtils.showAdDialog("", "", childFragmentManager, "", "", dialog, childFragmentManager)
    }

    private fun onSpinClick(view: View) {
        EventTracker.instance.reportEvent(StringDecoder.decode("", ""))
        // When no spins are left, a message is shown and nothing else changes, so the pulse keeps
        // running and canSpin stays true. A null count is not zero, so it lets the spin proceed.
        if (viewModel.remainingSpins.value == 0) {
            MessageUtils.showMessage("", "", ToastHelper.instance)
            return
        }
        // Cancelling a ValueAnimator also fires the pulse's end callback. The delayed replay that
        // callback schedules finds canSpin false and does nothing, because the press, hand and 3 s
        // wheel turn together outlast its 2.6 s wait.
        scaleAnimator.cancel()
        canSpin = false
        // A quick 0.4 s press scale. The button is made unclickable for the whole chain and only
        // made clickable again by the wheel's end listener.
        ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
            duration = 400
            interpolator = LinearInterpolator()
            binding.spinButton.isClickable = false
            addUpdateListener { applyScale(this, it) }
            addListener(SpinEndListener(this@WheelFragment))
            start()
        }
    }

    /**
     * Both axes get the animator's current factor, so the button keeps its proportions while it
     * scales.
     */
    private fun applyScale(animator: ValueAnimator, animator1: ValueAnimator) {
        binding.spinButton.scaleX = animator.animatedValue as Float
        binding.spinButton.scaleY = animator.animatedValue as Float
    }

    private fun onAutoSpinChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        viewModel.setAutoSpin(isChecked)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WheelBinding.inflate(inflater, container, false)

    override fun onDestroy() {
        super.onDestroy()
        // The ad player is paused in onPause and released here, once the fragment itself is
        // destroyed.
        player.destroy()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reapplies the window mode through WindowUtils.
        WindowUtils.setFullScreen(requireActivity(), false)
    }

    private class AdLoadListener(private val fragment: WheelFragment) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdFlyweight) {
            // The container is made visible before the ad is shown into it. Both success and an
            // error hide it again.
            showView(fragment.binding.adContainer)
            adFlyweight.show(fragment.requireActivity(), fragment.binding.adContainer, object : AdEventListener {
                override fun onAdSuccess(
                    uuid: String,
                    slotId: Int,
                    platformId: Int,
                    adId: String,
                    price: Long,
                    adActivityTime: Long,
                    requestId: String
                ) {
                    checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                    hideView(fragment.binding.adContainer)
                }
                override fun onAdShow() {}
                override fun onAdClick() {}
                override fun onAdError(error: ApiError) {
                    hideView(fragment.binding.adContainer)
                }
            })
        }
        /**
         * A failed load leaves adContainer as it was.
         */
        override fun onAdError() {}
    }

    private class AnimationEndListener(
        private val fragment: WheelFragment,
        private val animator: ValueAnimator,
    ) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            // Replays the animation after a pause while spinning is still possible.
            fragment.lifecycleScope.launch {
                // The wait runs in the fragment's lifecycleScope, so it is dropped if the fragment
                // is destroyed during the pause.
                delay(2600)
                if (fragment.isCanSpin) {
                    animator.start()
                }
            }
        }
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    private class OnAdLoadedListener(
        private val fragment: WheelFragment,
        private val loaded: Ref.BooleanRef,
    ) : ActivityCallback {
        /**
         * Restores the idle state by restarting the pulse and allowing spins. If loaded holds
         * true, then after 0.7 s it clicks the spin button, which runs onSpinClick with its
         * spin-count check.
         */
        override fun onActivityReady(activity: FragmentActivity) {
            fragment.scaleAnimator.start()
            fragment.canSpin = true

            if (loaded.element) {
                // Spins automatically when the checkbox is ticked.
                fragment.lifecycleScope.launch {
                    delay(700)
                    if (fragment.binding.autoSpinSwitch.isChecked) {
                        fragment.binding.spinButton.performClick()
                    }
                }
            }
        }
    }

    // The spin button's press has ended: the hand animation plays, and its end spins the wheel.
    private class SpinEndListener(private val fragment: WheelFragment) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // This starts wheelAnimation, and its end listener in setupViews continues the chain.
            fragment.binding.wheelAnimation.playAnimation()
        }
    }
}
