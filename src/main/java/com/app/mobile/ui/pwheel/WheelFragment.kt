/*
 * Runs a prize wheel whose spin button pulses while a spin is available; a tap either spins the
 * wheel or, once the spin is used, shows a rewarded ad that allows spinning again. onViewCreated
 * sets up the list, the pulse animator, the clicks and three view-model collectors in that order,
 * so the animator exists before onResume starts it. The canSpin flag is the shared state:
 * spinWheel clears it and the reward callback sets it again. The spin is chained to the pulse
 * animator's end event: it rotates the wheel, plays a sound and shows the result view when the
 * rotation finishes.
 */
package com.app.mobile.ui.pwheel

import controller.AdController
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bridge.context.AppHolder
import com.b.w.mobile.ui.pwheel.databinding.FragmentWheelBinding
import dagger.hilt.android.AndroidEntryPoint
import rewards.RewardListener
import strings.StringDecoder
import views.ViewUtils
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WheelFragment : BaseFragment(R.layout.fragment_wheel) {

    private val binding by viewBinding(FragmentWheelBinding::bind)
    private val viewModel by viewModels<WheelViewModel>()
    private val adapter = WheelAdapter()

    /**
     * Built on first use through the companion factory, so each fragment instance gets one
     * AdController.
     */
    val player: AdController by lazy(ViewModelFactory)

    /**
     * Starts true, so the first tap spins without an ad.
     */
    private var canSpin = true
    private var scaleAnimator: ObjectAnimator? = null
    /**
     * Random extra angle for the current spin, added on top of three full turns and reset to 0
     * once the spin ends.
     */
    private var rotation = 0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        setupAnimator()
        setupClicks()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The pulse resumes only while a spin is available.
        if (canSpin) startPulseAnimation()
    }

    override fun onPause() {
        super.onPause()
        stopPulseAnimation()
    }

    // ── Setup ────────────────────────────────────────────────────────────────

    private fun setupAnimator() {
        // The button scales between 95% and 105%; with REVERSE and 900 ms each way, one
        // grow-and-shrink cycle takes 1800 ms and repeats until cancelled.
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.spinButton,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.95f, 1.05f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.95f, 1.05f)
        ).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 900
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.apply {
            setAdapter(adapter)
            isScrollableVertical = true
            descriptionList.apply {
                add(OffsetDescription(0, 30))
                add(MarginDescription(4))
                addGradientForeground(0x66FFFFFF.toInt())
            }
            handleSingleTap = false
        }
    }

    private fun setupClicks() {
        binding.spinButton.setOnClickListener {
            // After a spin, canSpin stays false until the ad's onReward runs, so taps go to the
            // rewarded ad instead.
            if (canSpin) spinWheel() else launchReward()
        }
        binding.resultView.setOnDismissClickListener {
            binding.resultView.visibility = View.GONE
            binding.spinButton.visibility = View.VISIBLE
        }
    }

    private fun observeViewModel() {
        viewSideJob(::PageFlowJob)
        viewSideJob(::ListFlowJob)
        viewSideJob(::CheckedFlowJob)
    }

    // ── Actions ──────────────────────────────────────────────────────────────

    private fun spinWheel() {
        // With no items the tap does nothing and canSpin stays true, so the next tap tries to spin
        // again.
        if (adapter.items.isEmpty()) return
        canSpin = false
        startSpinAnimation()
    }

    private fun launchReward() {
        // Set once the user has earned the reward
        var rewarded = false
        AppHolder.AdController.showRewardedAd(context, requireActivity(), object : RewardListener {
            override fun onReward() {
                // Restarting the pulse shows the user that a spin is ready again.
                scaleAnimator?.start()
                canSpin = true
                rewarded = true
            }
        })
    }

    // ── Animations ───────────────────────────────────────────────────────────

    private fun startPulseAnimation() {
        // The isStarted check keeps a running pulse from restarting; a null animator makes this a
        // no-op.
        if (scaleAnimator?.isStarted == false) scaleAnimator?.start()
    }

    private fun stopPulseAnimation() {
        if (scaleAnimator?.isStarted == true) scaleAnimator?.cancel()
    }

    private fun startSpinAnimation() {
        // Gives an angle from 0 up to, but not including, WheelFormat.MAX_ANGLE.
        rotation = Random.nextFloat() * WheelFormat.MAX_ANGLE
        scaleAnimator?.apply {
            // Clearing old listeners keeps repeated spins from stacking several end callbacks on
            // the same animator.
            removeAllListeners()
            // Because the pulse repeats forever, this end callback runs only when the animator is
            // stopped, for example by cancel in stopPulseAnimation.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // Example: at rotation 0 with a random angle of 90, the target is 0 + 1080 +
                    // 90 = 1170, which is three full turns plus 90 degrees.
                    val endRotation = binding.wheelImage.rotation + 1080f + rotation

                    val spinAnimator =
                        ObjectAnimator.ofFloat(binding.wheelImage, StringDecoder.decode("", ""), binding.wheelImage.rotation, endRotation).apply {
                            duration = 2500
                            interpolator = AccelerateDecelerateInterpolator()
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator) {}
                                override fun onAnimationRepeat(animator: Animator) {}
                                override fun onAnimationCancel(animator: Animator) {}
                                override fun onAnimationEnd(animator: Animator) {
                                    // Clearing the angle here makes the next spin draw a new
                                    // random offset.
                                    rotation = 0f
                                    binding.spinButton.isClickable = true
                                    ViewUtils.showView(binding.resultView)
                                    binding.resultView.refresh()
                                }
                            })
                        }
                    spinAnimator.start()
                    player.play(com.app.mobile.ui.core.R.raw.wheelSpinSound, 0)

                    // Scale the wheel up while it spins, then back down
                    ViewCompat.animate(binding.wheelContainer)
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(400)
                        .start()
                    // The 2100 ms delay plus the 400 ms scale-down ends at 2500 ms, the same time
                    // as the spin. lifecycleScope cancels the delay if the fragment's lifecycle is
                    // destroyed first.
                    lifecycleScope.launch {
                        delay(2100)
                        ViewCompat.animate(binding.wheelContainer)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(400)
                            .start()
                    }

                }
            })
        }
    }

    // ── Flows ────────────────────────────────────────────────────────────────

    private suspend fun PageFlowJob() {
        viewModel.pageFlow.collect {

            // The title always gets the argument 1; only the page text uses the emitted value.
            binding.titleText.text = getString(R.string.wheelStringFive, 1)
            binding.pageText.text = getString(R.string.wheelStringOne, it)
        }
    }

    private suspend fun ListFlowJob() {
        viewModel.listFlow.collect { items ->
            adapter.setItems(items, true)
        }
    }

    private suspend fun CheckedFlowJob() {
        viewModel.checkedFlow.collect { checked ->
            binding.checkBox.isChecked = checked
        }
    }

    // ── Factory ──────────────────────────────────────────────────────────────

    companion object {
        /**
         * Each call builds a new AdController; the lazy delegate on player calls it only once.
         */
        val ViewModelFactory: () -> AdController = {
            AdController()
        }
    }
}
