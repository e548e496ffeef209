/*
 * Works out how much of the wallet balance the user may withdraw, from the tier their click count
 * falls in, and submits the withdrawal. initViews reads a stored level list and picks the tier
 * whose click range holds the current count. It shows that tier's level, rate and figure, and
 * keeps the figure in estimatedAmount for the withdraw button to check. WalletManager reports
 * every outcome through one callback, which shows its message and closes the dialog. On success it
 * also resets the click count and broadcasts a wallet event.
 */
package app.promo.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import app.account.ClickCounter
import PelteZo.EventTracker
import app.base.BaseBindingDialogFragment
import app.databinding.DialogWithdrawBinding
import eventbus.EventBusCore as EventBus
import app.event.EventChannel
import app.exchange.ExchangeRate
import app.reward2.WalletManager
import app.reward2.WalletPlaceholder
import app.reward2.WithdrawErrorCallback
import app.reward2.WithdrawErrorCode
import app.reward2.WithdrawLevelParser
import strings.StringDecoder
import app.storage.GlobalProgress
import app.bridge.context.ToastHelper
import app.util.EncodedToast
import java.math.BigDecimal

/**
 * WithdrawDialog is a dialog for user withdrawal functionality.
 */
class WithdrawDialog : BaseBindingDialogFragment<DialogWithdrawBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWithdrawBinding = DialogWithdrawBinding.inflate(inflater, container, false)

    /**
     * Set only when a tier matches; if none matches it stays null and the button's minimum check
     * does not apply.
     */
    var estimatedAmount: BigDecimal? = null

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun initViews() {
        val bannerJson = GlobalProgress.getInstance().getString(StringDecoder.decode("", ""), "")
        val config = WithdrawLevelParser.parseList(bannerJson)
        // If parsing yields null or the config has no list, no amount or level text is written.
        config?.list?.let { levelList ->
            val currentClicks = ClickCounter.instance.getClickCount()
            // The last level has no upper bound; every other level applies up to the next level's threshold
            levelList.forEachIndexed { index, level ->
                if (index == levelList.size - 1) {
                    if (currentClicks >= level.count) {
                        val totalAmount = WalletManager.instance.amountFlow.value.toFloat()
                        val parseRate = ExchangeRate.instance.calc(totalAmount)
                        // Applies the tier's percentage to the converted balance and truncates to
                        // two places. For example, rate 15 and a converted balance of 3.33 give
                        // 0.4995, shown as 0.49 rather than 0.50. The double is converted exactly,
                        // so its binary error can also drop a cent.
                        val scale = BigDecimal(level.rate.toDouble() * parseRate / 100)
                            .setScale(2, BigDecimal.ROUND_DOWN)
                        estimatedAmount = scale
                        binding.tvWithdrawAmount.text = estimatedAmount.toString()
                        binding.tvQuotaValue.text = "您当前用户等级为${level.level}，可提现比例为${level.rate}%"
                    }
                } else {
                    // A tier covers counts from its own threshold up to, but not including, the
                    // next tier's. With thresholds 0, 10 and 50, a count of 25 matches only the
                    // middle tier. If thresholds are ascending, at most one tier matches.
                    // Otherwise the last match overwrites earlier ones.
                    if (currentClicks >= level.count && currentClicks < levelList[index + 1].count) {
                        val totalAmount = WalletManager.instance.amountFlow.value.toFloat()
                        val estimatedValue = ExchangeRate.instance.calc(totalAmount)
                        val scale = BigDecimal(level.rate.toDouble() * estimatedValue / 100)
                            .setScale(2, BigDecimal.ROUND_DOWN)
                        estimatedAmount = scale
                        binding.tvWithdrawAmount.text = estimatedAmount.toString()
                        binding.tvQuotaValue.text = "您当前用户等级为${level.level}，可提现比例为${level.rate}%"
                    }
                }
            }
        }
        binding.btnWithdrawNow.setOnClickListener {
            val er = estimatedAmount
            // Amounts under 0.1 show a toast and submit nothing.
            if (er != null && er.toFloat() < 0.1) {
                EncodedToast.show("", "", ToastHelper.instance)
                return@setOnClickListener
            }
            WalletManager.instance.submitPrePayAll(object : WithdrawErrorCallback {
                override fun onWithdrawError(withdrawErrorCode: WithdrawErrorCode, msg: String) {
                    when (withdrawErrorCode) {
                        WithdrawErrorCode.SUCCESS -> {
                            EventTracker.instance.reportEvent(StringDecoder.decode("", ""))
                            ToastHelper.instance.showAppToast(msg.orEmpty())
                            // Resetting the count drops the user back to the lowest tier for the
                            // next estimate.
                            ClickCounter.instance.clearClickCount()
                            val placeholder = WalletPlaceholder()
                            val channel = EventBus.instance.getChannel(EventChannel::class.java)
                            val eventName = WalletPlaceholder::class.java.name
                            // Publishes a WalletPlaceholder keyed by its class name on the
                            // EventChannel channel, so listeners on that channel learn of the
                            // completed withdrawal.
                            EventPosting.post("", "", eventName, channel, eventName, placeholder, 0L)
                            // dismissAllowingStateLoss does not throw if the callback arrives
                            // after the fragment's state was saved.
                            dismissAllowingStateLoss()
                        }
                        else -> {
                            EventTracker.instance.reportEvent(StringDecoder.decode("", ""))
                            ToastHelper.instance.showAppToast(msg.orEmpty())
                            dismissAllowingStateLoss()
                        }
                    }
                }
            })
        }
        binding.btnClosePop.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.tvWithdrawRate.text = Html.fromHtml(StringDecoder.decode("", ""))
        binding.tvWithdrawRate.setOnClickListener {
            // This dialog closes before the RecommendDialog is shown.
            dismissAllowingStateLoss()
            val dialog = RecommendDialog()
            dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        }
    }
}
