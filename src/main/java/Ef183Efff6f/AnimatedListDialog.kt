/*
 * Shows a full-screen dialog that cannot be cancelled and holds a grid of three placeholder items.
 * The items fade and scale in, then each one pulses in a staggered, repeating loop. initViews
 * wires the adapter and spacing, then builds one entrance animator and three pulse animators bound
 * to child positions 0, 1 and 2. It chains them so that the end of the entrance starts the pulses
 * one after another. Tapping any item reports an event and swaps this dialog for
 * NoviceAwardDialog.
 */
package Ef183Efff6f

import databinding.DialogItemsBinding
import databinding.ItemBinding
import PelteZo.EventTracker
import display.WindowUtils
import strings.StringDecoder
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingDialogFragment
import app.base.BaseListAdapter
import app.base.GridSpacingDecoration
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnimatedListDialog : BaseBindingDialogFragment<DialogItemsBinding>() {
    override fun initViews() {
        WindowUtils.configureWindow(requireActivity(), false)


        // Together with setCancelable(false), this blocks both outside taps and the back key, so
        // tapping an item is the only way the dialog closes.
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        binding.apply {
            recyclerView.adapter = ItemAdapter(requireContext())

            // The same item_spacing dimension, cut to whole pixels by toInt, is passed for both
            // spacing arguments.
            recyclerView.addItemDecoration(
                GridSpacingDecoration(3,
                    resources.getDimension(R.dimen.item_spacing).toInt(),
                    resources.getDimension(R.dimen.item_spacing).toInt(),
                    false))

            // The value runs from 0.1 to 1, so items start at 10% size.
            // OvershootInterpolator(1.25f) pushes the value briefly past 1 before it settles,
            // which gives the entrance a pop.
            val animator = ValueAnimator
                .ofFloat(0.1f, 1f)
                .apply {
                    addUpdateListener { animator ->
                        val value = animator.animatedValue as Float
                        backgroundView.alpha = value
                        titleView.alpha = value
                        // Needs a layout manager already set on the RecyclerView, or `!!` throws.
                        // Only attached children are scaled, so items laid out after a frame miss
                        // that frame's value.
                        for (i in 0 until recyclerView.layoutManager!!.childCount) {
                            recyclerView.layoutManager?.getChildAt(i)?.scaleX =
                                value
                            recyclerView.layoutManager?.getChildAt(i)?.scaleY =
                                value
                        }
                    }
                    interpolator = OvershootInterpolator(1.25f)
                    duration = 400
                }

            // Each item pulses, then restarts itself after a short pause
            val item0Anim = ValueAnimator
                .ofFloat(1f, 1.05f, 1f)
                .apply {
                    // Keyframes 1 → 1.05 → 1 make the item 5% larger at the peak.
                    // AccelerateInterpolator warps time, so the fraction 0.5 (the peak) is reached
                    // at about 0.707 × 500 ≈ 354 ms, leaving about 146 ms to shrink back.
                    duration = 500
                    // getChildAt(0) is the first attached view of the layout manager, not an
                    // adapter position. The safe calls make a frame do nothing when that child is
                    // absent.
                    addUpdateListener { animator ->
                        recyclerView.layoutManager?.getChildAt(0)?.scaleX =
                            animator.animatedValue as Float
                        recyclerView.layoutManager?.getChildAt(0)?.scaleY =
                            animator.animatedValue as Float
                    }
                    interpolator = AccelerateInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {

                        }

                        // The parameter is this pulse animator itself, so each cycle is 500 ms of
                        // pulse plus a 400 ms pause, 900 ms in all. lifecycleScope drops a pending
                        // restart once the fragment lifecycle is destroyed.
                        override fun onAnimationEnd(animator: Animator) {
                            lifecycleScope.launch {
                                delay(400)
                                animator.start()
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationRepeat(animator: Animator) {

                        }
                    }
                    )
                }

            // Same pulse-and-restart loop, applied to the second attached child.
            val item1Anim = ValueAnimator
                .ofFloat(1f, 1.05f, 1f)
                .apply {
                    duration = 500
                    addUpdateListener { animator ->
                        recyclerView.layoutManager?.getChildAt(1)?.scaleX =
                            animator.animatedValue as Float
                        recyclerView.layoutManager?.getChildAt(1)?.scaleY =
                            animator.animatedValue as Float
                    }
                    interpolator = AccelerateInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {

                        }

                        override fun onAnimationEnd(animator: Animator) {
                            lifecycleScope.launch {
                                delay(400)
                                animator.start()
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationRepeat(animator: Animator) {

                        }
                    }
                    )
                }


            // Same pulse-and-restart loop, applied to the third attached child.
            val item2Anim = ValueAnimator
                .ofFloat(1f, 1.05f, 1f)
                .apply {
                    duration = 500
                    addUpdateListener { animator ->
                        recyclerView.layoutManager?.getChildAt(2)?.scaleX =
                            animator.animatedValue as Float
                        recyclerView.layoutManager?.getChildAt(2)?.scaleY =
                            animator.animatedValue as Float
                    }
                    interpolator = AccelerateInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {

                        }

                        override fun onAnimationEnd(animator: Animator) {
                            lifecycleScope.launch {
                                delay(400)
                                animator.start()
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationRepeat(animator: Animator) {

                        }
                    }
                    )
                }

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator0: Animator) {

                }

                override fun onAnimationCancel(animator0: Animator) {

                }

                // Pulses start 70 ms, 240 ms and 410 ms after the entrance ends. Each pulse keeps
                // its own 900 ms cycle, so the three items stay out of step.
                override fun onAnimationEnd(animator: Animator) {
                    lifecycleScope.launch {
                        delay(70)
                        item0Anim.start()
                        delay(170)
                        item1Anim.start()
                        delay(170)
                        item2Anim.start()
                    }
                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
            // Only this start is called directly. All three pulse loops follow from its end
            // listener.
            animator.start()
        }
    }

    /**
     * Declared inner so click handling can reach requireActivity and the dismiss methods of the
     * enclosing dialog.
     */
    inner class ItemAdapter(context: Context) : BaseListAdapter<Any, ItemBinding>(context) {

        init {
            // Three entries give three cells, one per pulse animator. bindItem never reads their
            // values.
            addItems(listOf("", "", ""))
        }

        override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemBinding {
            return ItemBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
        }

        override fun bindItem(viewBinding: ItemBinding, data: Any) {

            // Every cell gets the same handler, so a tap on any item closes the dialog.
            viewBinding.root.setOnClickListener {
                onCloseClicked(it)
            }
        }

        private fun onCloseClicked(view: View) {
            EventTracker.reportEvent(StringDecoder.decode("", ""))
            // One transaction removes this dialog and adds NoviceAwardDialog.
            // commitAllowingStateLoss lets it go through even after the activity has saved its
            // state, where commit would throw.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .remove(this@AnimatedListDialog)
                .add(NoviceAwardDialog(), StringDecoder.decode("", ""))
                .commitAllowingStateLoss()
            // This dismisses the dialog even though the same transaction has already removed it.
            dismissAllowingStateLoss()

        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DialogItemsBinding {
        return DialogItemsBinding.inflate(inflater, parent, false)
    }

    /**
     * MATCH_PARENT for both width and height makes the dialog window fill the screen.
     */
    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * A dim of 0 leaves the window behind undarkened. The backgroundView that fades in is the
     * dialog's only backdrop.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getEventPrefix(): String {
        return StringDecoder.decode("", "")
    }
}
