package app.promo.ui

import ad.cache.AdEventListener
import ad.cache.Checker
import ads.error.ApiError
import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.animation.ColorClickableSpan
import app.reward2.WalletManager
import app.reward2.WithdrawItem
import app.task.TaskCounter
import kotlinx.coroutines.flow.FlowCollector
import strings.StringDecoder as StringCipher
import views.ViewUtils
import java.math.BigDecimal
import java.math.RoundingMode

class ActivityHolder2 {
    private class AdListener(private val holder: ActivityHolder2) : AdEventListener {
        override fun onAdShow() {
        }

        override fun onAdClick() {
        }

        override fun onAdError(adError: ApiError) {
            ViewUtils.hideView(holder.binding.rewardButton)
        }

        override fun onAdVerify(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            // Report the verified ad for analytics
            Checker.log("", "", uuid, "", "", adId, "", "", requestId)
            ViewUtils.hideView(holder.binding.rewardButton)
        }
    }

    private class ScoreCollector(private val holder: ActivityHolder2) :
        FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(value: List<WithdrawItem>) {
            collectScores(value)
        }

        private suspend fun collectScores(value: List<WithdrawItem>) {
            val listItem = value.firstOrNull { it.available } ?: return

            val coinAmount =
                listItem.points / TaskCounter.shared.localTaskManager.getProgress().toInt()
            holder.binding.countText.text = coinAmount.toString()

            val amountMoney = AnimationUtils.calculateProgress(
                TaskCounter.shared,
                WalletManager.instance.amountFlow.value.toFloat()
            )
            TaskCounter.shared.localTaskManager.getProgress()

            if (amountMoney >= coinAmount) {
                holder.binding.messageText.text = StringCipher.decode("", "")
            } else {
                val diff = coinAmount.toDouble() - amountMoney
                val diffDollar = BigDecimal.valueOf(diff)
                    .setScale(2, RoundingMode.HALF_UP)

                val firstText = diffDollar.toString()
                val lastText = coinAmount.toString()

                val fullText = "" + firstText + "" + lastText + ""

                val spannableString = SpannableString(fullText)
                val spanColor = Color.parseColor(StringCipher.decode("", ""))
                val clickableSpan = object : ColorClickableSpan(spanColor) {
                    override fun onClick(widget: View) {
                    }
                }

                val endIndex = spannableString.indexOf(StringCipher.decode("", ""), 0)

                spannableString.setSpan(
                    clickableSpan,
                    2,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.binding.messageText.text = spannableString
            }
            holder.binding.progressBar.progress = 0
            holder.binding.progressBar.max = coinAmount
        }
    }

    private class AnimatedProgressCollector(private val holder: ActivityHolder2) :
        FlowCollector<List<WithdrawItem>> {

        override suspend fun emit(value: List<WithdrawItem>) {
            animateProgress(value)
        }

        private suspend fun animateProgress(value: List<WithdrawItem>) {
            val amountMoney = WalletManager.instance.amountFlow.value.toFloat()
            val amountProgress = AnimationUtils.calculateProgress(
                TaskCounter.shared,
                amountMoney
            )

            holder.binding.progressBar.progress = 0
            val progressAnimator = ValueAnimator.ofInt(0, amountProgress.toInt()).apply {
                duration = 1000
                interpolator = DecelerateInterpolator()
                addUpdateListener { setProgressFromAnimator(it) }
                addListener(AnimationListener(holder))
            }
            progressAnimator.start()
        }

        private fun setProgressFromAnimator(animator: ValueAnimator) {
            val progress = animator.animatedValue as Int
            holder.binding.progressBar.progress = progress
        }

        private class AnimationListener(private val holder: ActivityHolder2) :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                ViewUtils.showView(holder.binding.rewardView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
    }
}
