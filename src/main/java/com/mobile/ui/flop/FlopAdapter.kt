/*
 * Runs a chained reveal over a row of image items. beginSequence marks the first item STANDBY, and
 * binding a STANDBY item starts its stored idle animator. When that animator ends or is cancelled,
 * activateFrom passes STANDBY to the next item that is neither flopped nor RUNNING. A tap, or
 * binding an item marked FLOP, runs the companion's four-step animator set, which marks the item
 * flopped and reports its index to onFlopListener. Each Flop's flopped, flopAnimStatus and
 * flopAnim fields carry the shared state, so notifyItemChanged must follow a status change for
 * binding to act on it.
 */
package com.mobile.ui.flop

import NortaNia.ViewAnimations
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseListAdapter
import app.ui.binding.ImageItemBinding
import flop.Flop
import app.flop.FlopAnimStatus
import app.flop.OnIndexSelectedListener
import strings.StringDecoder

class FlopAdapter(
    context: Context,
    private val onFlopListener: OnIndexSelectedListener,
) : BaseListAdapter<Flop, ImageItemBinding>(
    context = context
) {

    /**
     * Makes beginSequence seed the chain only once per adapter; no shown code resets it.
     */
    var started = false

    /**
     * Recurses past flopped or RUNNING targets, and the early return stops the search once every
     * item is flopped.
     */
    fun activateFrom(currentData: Flop) {
        if (items.all { it.flopped }) return
        // Wraps from the last index to 0. With 4 items and currentData at index 3, the target is
        // 0. If currentData is absent, indexOf gives -1, so the target is also 0.
        val targetIndex = if (items.indexOf(currentData) == items.size - 1) 0 else items.indexOf(currentData) + 1
        if (items[targetIndex].flopped || items[targetIndex].flopAnimStatus == FlopAnimStatus.RUNNING) {
            activateFrom(items[targetIndex])
        } else {
            items[targetIndex].flopAnimStatus = FlopAnimStatus.STANDBY
            notifyItemChanged(targetIndex)
        }
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ImageItemBinding {
        return ImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ImageItemBinding, data: Flop) {
        if (data.flopped) {
            viewBinding.imageView.setImageResource(R.drawable.flopDrawableSecond)
        } else {
            viewBinding.imageView.setImageResource(R.drawable.flopDrawableThird)
        }

        // A flopped item stops taking clicks, so its flop set cannot run twice.
        viewBinding.imageView.isEnabled = !data.flopped

        // The listener is set again on every bind so it captures the Flop now bound to this
        // recycled view.
        viewBinding.imageView.setOnClickListener {
            startFlopAnimation(viewBinding, data, this@FlopAdapter, it)
        }

        when (data.flopAnimStatus) {
            FlopAnimStatus.FLOP -> {
                // Sends the FLOP status down the same path as a real tap.
                viewBinding.imageView.performClick()
            }
            FlopAnimStatus.STANDBY -> {
                // Starts only an animator that an earlier STILLNESS bind has already created.
                if (!data.flopped) data.flopAnim?.start()
            }
            FlopAnimStatus.STILLNESS -> {
                // The idle animator is built once per Flop and kept on it, so later binds reuse
                // it.
                if (data.flopAnim == null) {
                    data.flopAnim = ViewAnimations.createShakeAnimator(
                        viewBinding.imageView,
                        0.9f,
                        1.1f,
                        10f,
                        1000
                    )!!.apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {}

                            // Passes activation on when the idle animator finishes, including when
                            // startFlopAnimation cancels it.
                            override fun onAnimationEnd(p0: Animator) {
                                data.flopAnimStatus = FlopAnimStatus.STILLNESS
                                activateFrom(data)
                            }

                            override fun onAnimationCancel(p0: Animator) {
                                data.flopAnimStatus = FlopAnimStatus.STILLNESS
                                activateFrom(data)
                            }

                            override fun onAnimationRepeat(p0: Animator) {}
                        })
                    }
                }
            }
            else -> {}
        }
    }

    fun beginSequence() {
        if (!started) {
            started = true
            // With an empty list, started still becomes true and nothing is seeded.
            if (items.isNotEmpty()) {
                items[0].flopAnimStatus = FlopAnimStatus.STANDBY
                notifyItemChanged(0)
            }
        }
    }

    private companion object {
        fun startFlopAnimation(
            viewBinding: ImageItemBinding,
            data: Flop,
            adapter: FlopAdapter,
            view: View
        ) {
            // Turns the image two full turns over 1100 ms, on the property that StringDecoder
            // returns.
            val rotationAnimator = ObjectAnimator.ofFloat(
                viewBinding.imageView,
                StringDecoder.decode("", ""),
                0f, 360f * 2 // 여러 번 회전
            ).apply {
                duration = 1100 // 1.1초 동안 회전
            }

            val scaleUpAnimator = ValueAnimator.ofFloat(1f, 1.12f)
                .apply {
                    duration = 500 // 0.5초 동안 더 커짐
                    addUpdateListener { onScaleUp(viewBinding, it) }
                }


            // Turns back 360 degrees over 550 ms. Its end swaps in the same drawable that bindItem
            // uses for flopped items.
            val resetFlippingAnim = ObjectAnimator.ofFloat(
                viewBinding.imageView,
                StringDecoder.decode("", ""),
                0f, -360f
            ).apply {
                duration = 550
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {

                    }

                    override fun onAnimationEnd(p0: Animator) {
                        viewBinding.imageView.setImageResource(R.drawable.flopDrawableSecond)
                    }

                    override fun onAnimationCancel(p0: Animator) {

                    }

                    override fun onAnimationRepeat(p0: Animator) {

                    }

                })
            }

            val scaleDownAnimator = ValueAnimator.ofFloat(1.12f, 1.0f)
                .apply {
                    duration = 500 // 0.5초 동안 원래 크기로 복귀
                    addUpdateListener { onScaleDown(viewBinding, it) }
                }

            // The four steps run one after another: 1100 + 500 + 550 + 500 = 2650 ms in all.
            AnimatorSet().apply {
                playSequentially(
                    rotationAnimator,
                    scaleUpAnimator,
                    resetFlippingAnim,
                    scaleDownAnimator
                )
                start()
            }.also {
                // The cancel must come before RUNNING is set, because the idle animator's cancel
                // listener writes STILLNESS and would otherwise overwrite RUNNING.
                data.flopAnim?.cancel()
                // Clears any scale or rotation the idle animator left on the view.
                viewBinding.imageView.apply {
                    scaleX = 1.0f
                    scaleY = 1.0f
                    rotation = 0f
                }
                data.flopAnimStatus = FlopAnimStatus.RUNNING
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}

                    // On finish, the item is marked flopped and disabled, and its position is
                    // found with indexOf for the listener.
                    override fun onAnimationEnd(p0: Animator) {
                        data.flopped = true
                        data.flopAnimStatus = FlopAnimStatus.STILLNESS
                        viewBinding.imageView.isEnabled = !data.flopped
                        adapter.onFlopListener.onIndexSelected(adapter.items.indexOf(data))
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {}
                })
            }
        }

        private fun onScaleUp(
            viewBinding: ImageItemBinding,
            it: ValueAnimator
        ) {
            // 크기 조정
            val scale = it.animatedValue as Float
            // The same animated value goes to both axes, so the image keeps its aspect ratio while
            // it grows.
            viewBinding.imageView.scaleX = scale
            viewBinding.imageView.scaleY = scale
        }

        private fun onScaleDown(
            viewBinding: ImageItemBinding,
            it: ValueAnimator
        ) {
            // 크기 원래대로 복귀
            val scale = it.animatedValue as Float
            // Shrinks both axes together from 1.12 back to 1.0, ending at normal size.
            viewBinding.imageView.scaleX = scale
            viewBinding.imageView.scaleY = scale
        }
    }
}
