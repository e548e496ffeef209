/*
 * Drives a 3x3 prize grid whose outer eight cells are highlighted in clockwise order, lap after
 * lap. The run ends on the cell that matches the requested amount. The highlighted cell index is
 * published through a state flow, and the caller's listener runs when the animation ends.
 */
package app.wallet.withdraw

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Application
import android.view.animation.AccelerateDecelerateInterpolator
import app.base.ResourceViewModel
import app.progress.OnCompleteListener
import kotlinx.coroutines.flow.MutableStateFlow

class LuckyDrawViewModel(application: Application) : ResourceViewModel(application) {


    /**
     * Index 4, the centre, is absent from slotOrder, so it is never highlighted.
     */
    val cashItems = MutableStateFlow<List<LuckyDrawWithdrawData>>(
        mutableListOf(
            LuckyDrawWithdrawData(2000, true),
            LuckyDrawWithdrawData(100, true),
            LuckyDrawWithdrawData(0, true),
            LuckyDrawWithdrawData(30, true),
            LuckyDrawWithdrawData(0, false), // center
            LuckyDrawWithdrawData(200, true),
            LuckyDrawWithdrawData(300, true),
            LuckyDrawWithdrawData(1000, true),
            LuckyDrawWithdrawData(0, true),
        )
    )

    // grid cells in clockwise order around the center
    private val slotOrder = listOf(0, 1, 2, 5, 8, 7, 6, 3)
    /**
     * -1 means nothing is highlighted before the first animation frame.
     */
    val highlightedIndex = MutableStateFlow(-1)

    fun prepareDraw(endCashNum: Int) {
    }

    fun startDraw(endCashNum: Int, luckyDrawCallback: OnCompleteListener) {
        // A nonzero amount picks the first cell holding it. Zero picks cell 2 or 8 at random, and
        // both hold 0.
        val targetIndex = if (endCashNum != 0) {
            val cash = cashItems.value
            val target = cashItems.value.firstOrNull { it.cashNum == endCashNum }
            cash.indexOf(target)
        } else {
            val luckyIndexes = listOf(2, 8)
           luckyIndexes.random()
        }

        // Example: an amount of 300 gives cell 6 and slot position 6, so totalSteps is 8*4+6=38.
        // Since 38%8=6, the run stops on slotOrder[6]=6.
        val targetSlot = slotOrder.indexOf(targetIndex)

        // four full laps, then stop on the target slot
        val totalSteps = slotOrder.size * 4 + targetSlot

        // Animates an eased int over 4 seconds, and each frame takes the step modulo eight to get
        // the lit cell.
        val animator = ValueAnimator.ofInt(totalSteps).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                highlightedIndex.value = slotOrder[value % slotOrder.size]
            }
            interpolator = AccelerateDecelerateInterpolator()
            duration = 4000
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Android also calls onAnimationEnd after cancel(), so a cancelled draw still
                    // completes.
                    luckyDrawCallback.onComplete()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        animator.start()
    }
}
