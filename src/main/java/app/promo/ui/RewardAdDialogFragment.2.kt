package app.promo.ui

import ad.cache.AdBaseModule
import ad.cache.AdHandle
import androidx.core.timer.Interval
import app.ads.AdDialogUtils
import PelteZo.EventTracker
import app.animation.ColorClickableSpan
import app.base.ActivityTracker
import app.bridge.context.AppHolder
import app.reward2.WalletManager
import app.reward2.WithdrawItem
import strings.StringDecoder as StringCipher
import app.task.LocalTaskManager
import app.util.TextUtil
import ads.loader.AdLoader
import ads.loader.AdManager
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createCoinAd
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * 弹窗内的广告加载、提现进度展示与倒计时回调。
 */
class RewardAdDialogFragment {

    private suspend fun adLoadRoutine(coinNum: Int) {
        val coinAd = createCoinAd(coinNum)
        coinAd.setOnRewardListener(rewardListener)
        coinAd.setOnDialogDismissListener(adFlyweight)
        dismissListener = null
        activity?.supportFragmentManager?.let { fm -> AdDialogUtils.showAdDialog("", "", fm, "", "",coinAd, fm) }
        notifyHostCancel()
        notifyHostDismiss()
        dismissAllowingStateLoss()
    }

    class NoOpClickableSpan(color: Int) : ColorClickableSpan(color) {
        override fun onClick(widget: View) {}
    }

    private val adLoadListener =
        object : AdManager.AdLoadListener {

            override fun onAdLoaded(adFlyweight: AdBaseModule.FlyweightAd2
            ) {
                AdLoader.getInstance().preload(1020)
                // 广告加载上报成功
                EventTracker.logEvent(TextUtil.concat(eventPrefix, "_overlap_ad_load_success"))

                ActivityTracker.getInstance().currentActivity?.let { act ->
                    adFlyweight.show(act, binding.adContainer, OverlayAdCloseListener(
                        this@RewardAdDialogFragment))
                }
            }

            override fun onAdError() {
                AdLoader.getInstance().preload(1020)
            }
        }

    private inner class ProgressFlowCollector : FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(value: List<WithdrawItem>) {
            value.find { it.selected }?.let { selectedItem ->
                val targetCash = selectedItem.coins
                val kRate = LocalTaskManager.shared.getLocalTaskManager().getProgress().toInt()
                val targetNum = targetCash / kRate
                binding.progressCount.text = targetNum.toString()
                val currentCash = WalletManager.amountFlow.value.toFloat()
                val currentNum = LocalTaskManager.shared.coinsToCash(currentCash)
                if (currentNum >= targetNum) {
                    binding.amountText.text = StringCipher.decode("", "")
                } else {
                    val intermediateStr = "" + BigDecimal.valueOf(
                        targetNum.toDouble() - currentNum.toDouble()
                    ).setScale(2, RoundingMode.HALF_UP) + "" + targetNum + ""
                    val spannable = SpannableString(intermediateStr)
                    spannable.setSpan(
                        NoOpClickableSpan(Color.parseColor(StringCipher.decode("", ""))),
                        2,
                        spannable.indexOf(StringCipher.decode("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.amountText.text = spannable
                }
                binding.progressBar.max = targetNum
                binding.progressBar.progress = currentNum.toInt()
            }
        }
    }

    // 每次计时回调时刷新剩余秒数
    private inner class CountdownTextUpdater : (Interval, Long) -> Unit {
        override fun invoke(interval: Interval, ts: Long) {
            binding.countdownText.text = getString(R.string.countdown_format, (interval.end - interval.count).toString())
        }
    }

    private inner class CountdownFinishHandler : (Interval, Long) -> Unit {
        override fun invoke(interval: Interval, ts: Long) {
            AppHolder.ViewUtils.makeInvisible(binding.countdownText)
            if (binding.closeButton.isClickable) binding.closeButton.performClick()
        }
    }

    private inner class OverlayAdCloseListener(
        private val dialog: RewardAdDialogFragment
    ): AdHandle.DialogDismissListener
}
