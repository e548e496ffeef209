/*
 * Full-screen withdraw dialog that shows the amount with its number highlighted and pulsing, then
 * runs an ad flow before submitting the withdrawal. initViews reads the request id and amount,
 * preloads an ad and counts this launch. While the shared WalletFragment flag is unset, it sets
 * the flag and starts showAdDialog. Each ad path ends in requestWithdraw or in the 60-second
 * countdown after which the close button dismisses the dialog; ads are skipped once the launch
 * count exceeds WalletFragment.LIAO_FETCH_MISS. requestWithdraw calls the wallet API, shows a
 * success dialog or reports the error, then tells the host and dismisses.
 */
package app.reward2

import gms.AdManager
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingDialogFragment
import app.bridge.context.AppHolder
import ad.cache.FlyweightAd2
import gms.GmsUtils
import gms.app
import kotlinx.coroutines.launch
import retrofit2.HttpException
import strings.StringDecoder as Decoder
import PelteZo.EventTracker
/**
 * @描述:提现界面
 */
class GmsCoinWithdrawFragment : BaseBindingDialogFragment<DialogCoinWithdrawBinding>() {

    companion object {
        /**
         * Argument key under which the withdraw amount text arrives.
         */
        val EXTRA_WITHDRAW_AMOUNT = Decoder.decode("", "")
    }

    /**
     * Fills the whole window in both directions, with the background dimmed to 0.7.
     */
    override fun getHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0.7f
    override fun getEventPrefix(): String = Decoder.decode("", "")
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogCoinWithdrawBinding.inflate(inflater, container, false)
    /**
     * Withdraw request id sent to the API and used as the launch counter key; it is 1 when the
     * arguments lack it.
     */
    private var requestId: Int = 1
    /**
     * Amount text shown and passed to the success dialog; it is null when there are no arguments.
     */
    private var withdrawAmount: String? = ""

    private var countDownTimer: CountDownTimer? = null
    private var isTimerRunning = false
    private var coinPulseAnimator: android.animation.ValueAnimator? = null
    override fun initViews() {
        requestId = arguments?.getInt(Decoder.decode("", "")) ?: 1
        // A decoded suffix is removed from the amount before display.
        withdrawAmount = arguments?.getString(EXTRA_WITHDRAW_AMOUNT)?.removeSuffix(Decoder.decode("", ""))
        // 初始化倒计时（60秒）
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {

            // 每秒回调一次，修改按钮文本为 "X秒后关闭"
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, rounded down: 59,400 ms gives 59.
                val secondsLeft = (millisUntilFinished / 1000).toInt()
                binding.btnCloseAd.text = getString(R.string._秒后关闭, secondsLeft)
            }

            // 倒计时结束，修改按钮文本为 "关闭"
            override fun onFinish() {
                binding.btnCloseAd.text = getString(R.string.close2)

                // Only after the countdown finishes does the button get a listener that dismisses
                // the dialog.
                binding.btnCloseAd.setOnClickListener {
                    dismissAllowingStateLoss()
                }
            }
        }
        // Until then, taps on the close button do nothing.
        binding.btnCloseAd.setOnClickListener {  }

        val tvCoin = binding.tvCoin
        val amount = withdrawAmount
        // 初始化动画：1.0f（原始大小）→ 0.9f（缩小到0.9倍）→ 1.0f（恢复原始大小）
        val pulseAnimator = android.animation.ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                tvCoin.scaleX = scale
                tvCoin.scaleY = scale
            }
            repeatMode = android.animation.ValueAnimator.REVERSE // 反向播放（缩小后自动恢复）
            // REVERSE with INFINITE repeats makes the text shrink to 0.9 and grow back without
            // end, until onDestroyView cancels it.
            repeatCount = android.animation.ValueAnimator.INFINITE // 无限循环
        }

        // 启动动画
        pulseAnimator.start()
        coinPulseAnimator = pulseAnimator
        // 格式化withdrawAmount，只突出显示数字部分
        val (highlightedContent, originalContent) = formatWithHighlight(
            text = amount,
            highlightTextColor = Color.WHITE
        )
        // Only the highlighted text is shown; the second element of the pair is not used here.
        tvCoin.text = highlightedContent

        // Preloads an ad with a 60-second value before any decision to show one.
        AdManager.AdLoader.loadAd(AdManager.AdLoader.MarketingManager.getInstance(), 60 * 1000)
        // Counts this launch for the request id; the ad callbacks compare that count with
        // WalletFragment.LIAO_FETCH_MISS.
        LaunchCounter.addCount(requestId)
        // The flag lives on WalletFragment, so once set it stays set for later dialogs until other
        // code clears it; while it is set, initViews starts no ad flow.
        if(!WalletFragment.shouldShowInterstitialAd){
            WalletFragment.shouldShowInterstitialAd=true
            showAdDialog(requestId)
        }

    }

    private fun showAdDialog(requestId: Int) {
        EventTracker.reportEvent("")
        AdManager.AdLoader.loadAd(AdManager.AdLoader.MarketingManager.getInstance(), 60 * 1000L,object :AdManager.AdLoadListener{
            override fun onAdLoaded(ad: FlyweightAd2) {
                EventTracker.reportEvent("")
                // Past the launch limit the withdrawal is requested at once; otherwise the loaded
                // ad is shown in a full-screen dialog and the withdrawal follows its dismissal.
                if(LaunchCounter.getCount(requestId)>WalletFragment.LIAO_FETCH_MISS){
                    requestWithdraw()
                }else{
                    val adFullDialogFragment =WithdrawAdDialogFragment.newInstance(ad)
                    adFullDialogFragment?.setDismissListener {
                        requestWithdraw()
                    }
                    adFullDialogFragment?.show(childFragmentManager, "-full")
                }
            }
            override fun onAdError() {
                EventTracker.reportEvent("")
                // On load failure, unless the limit is passed, the flow falls back to an ad shown
                // in the dialog's container.
                if(LaunchCounter.getCount(requestId)>WalletFragment.LIAO_FETCH_MISS){
                    requestWithdraw()
                }else{
                    if(LaunchCounter.getCount(requestId)>WalletFragment.LIAO_FETCH_MISS){
                        requestWithdraw()
                    }else{
                        AdManager.AdLoader.showAd(binding.adContainer,object :AdManager.AdLoadListener{
                            override fun onAdLoaded(ad: FlyweightAd2) {
                                GmsUtils.reportEvent(Decoder.decode("", ""))
                                // The fallback ad is rendered in the container, and its clicks are
                                // logged.
                                ad.render(requireActivity(), binding.adContainer, object :AdManager.AdFlyweightListener(){
                                    override fun onAdClicked(source: Int?) {
                                        EventTracker.reportEvent("-click")
                                    }

                                    override fun onAdDismissed(source: Int?, reason: String?) {
                                    }

                                    // Completion of the rendered ad triggers a full-screen showing
                                    // of the same ad.
                                    override fun onAdComplete(source: Int?) {
                                        AdManager.AdLoader.showAd(ad,object :AdManager.AdLoadListener{
                                            override fun onAdLoaded(ad: FlyweightAd2) {
                                                EventTracker.reportEvent("-full")
                                            }
                                            // If the full-screen showing fails and the limit is
                                            // not passed, the countdown starts; isTimerRunning
                                            // keeps a second failure from restarting it.
                                            override fun onAdError() {
                                                EventTracker.reportEvent("-full")
                                                if(LaunchCounter.getCount(requestId)>WalletFragment.LIAO_FETCH_MISS){
                                                    requestWithdraw()
                                                }else{
                                                    if(!isTimerRunning) {
                                                        countDownTimer?.start()
                                                        isTimerRunning = true
                                                    }
                                                }
                                            }
                                        })
                                    }
                                })
                            }
                            // If the fallback ad also fails, the withdrawal is requested anyway
                            // and the error is tracked.
                            override fun onAdError() {
                                GmsUtils.reportEvent(Decoder.decode("", ""))
                                requestWithdraw()
                                EventTracker.trackError("", "", AppHolder.app)
                            }
                        })
                    }
                }
            }
        })
    }
    fun requestWithdraw(){
        lifecycleScope.launch {
            // Hides the dialog's own content while the request runs; the success dialog is shown
            // as a child of this fragment.
            binding.root.gone()
            try{
                NetworkClient.createService(WalletApiService::class.java)
                    .withdraw(WithdrawNetBody(requestId))
                EventTracker.reportEvent("")
                // An empty amount shows the success dialog with empty text under tag 15; a null
                // amount goes to the other branch and is passed through as null.
                if(withdrawAmount =="") {
                    CashSuccessDialog.newInstance("").show(childFragmentManager,"15")
                }else{
                    CashSuccessDialog.newInstance(withdrawAmount).show(childFragmentManager,"")
                }
                // On success the host's dismiss listener is told before the dialog closes; each
                // error path below does the same.
                getHostDismissListener()?.onDismiss()
                dismissAllowingStateLoss()
            } catch (e: Exception) {
                if (e is HttpException) {
                    val errorBodyString = try {
                        // Reading the error body can itself throw, and that case falls back to an
                        // empty string.
                        e.response()?.errorBody()?.string()?.trim() ?: ""
                    } catch (ignored: Exception) {
                        ""
                    }

                    GmsUtils.reportEvent("", Pair(e.javaClass.simpleName, errorBodyString))
                    // The body is parsed as an ErrorMsg, and its message is toasted only when
                    // present.
                    val result:ErrorMsg? = errorBodyString.toErrorMsg()
                    if(result?.message!=null) requireContext().toast(result.message)
                    getHostDismissListener()?.onDismiss()
                    dismissAllowingStateLoss()
                } else {
                    GmsUtils.reportError(e)
                    getHostDismissListener()?.onDismiss()
                    dismissAllowingStateLoss()
                }

            }
        }
    }
    // 格式化文本，高亮其中的数字部分
    private fun formatWithHighlight(
        text: String?,
        highlightTextColor: Int,
        highlightBgAlpha: Float = 1.0f // 不透明
    ): Pair<SpannableString, String> {
        // 1. 基础防护：文本为空时，返回空SpannableString和原始空文本
        if (text.isNullOrEmpty()) {
            // Null or empty text gives an empty span and an empty string.
            val emptySpan = SpannableString("")
            return Pair(emptySpan, "")
        }

        // 2. 正则匹配数字部分（如"1.00"）
        val coinRegex = "\\d+(\\.\\d+)?".toRegex()
        // find returns the first match only, so any later numbers stay plain.
        val matchResult = coinRegex.find(text)

        // 3. 无匹配（纯文字，无数字）：直接返回原始文本，无高亮
        if (matchResult == null) {
            val normalSpan = SpannableString(text)
            // Text without digits comes back unchanged in both elements.
            return Pair(normalSpan, text)
        }

        // 4. 有匹配（含数字）：对数字部分添加高亮1
        val coinPart = matchResult.value // 提取数字部分（如"1.00"）
        // 计算带透明度的背景色（基于从XML读取的背景色，叠加透明度）
        val highlightBgColor = try {
            // 从资源文件读取背景色
            val bgColor = ContextCompat.getColor(requireContext(), R.color.article_number_bg)
            // 叠加透明度
            (highlightBgAlpha * 255).toInt().shl(24) or (bgColor and 0x00FFFFFF)
        } catch (e: Exception) {
            // 异常兜底：完全透明
            0x00FFFFFF
        }
        // The colour keeps the resource colour's RGB and takes its alpha from highlightBgAlpha:
        // the default 1.0 gives 255 in the top byte, fully opaque. If reading the resource throws,
        // a fully transparent colour is used.
        val highlight1 = BackgroundColorSpan(highlightBgColor)

        // 5. 构建SpannableString并应用高亮1
        val spannableString = SpannableString(text)
        // In "Get 1.00 now" the match "1.00" spans indices 4 to 7, so the span runs from 4 up to
        // the exclusive end 8.
        val startIdx = matchResult.range.first
        val endIdx = matchResult.range.last + 1
        // 应用背景高亮
        spannableString.setSpan(highlight1, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The second element is the matched number, not the full text.
        return Pair(spannableString, coinPart)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the countdown and the endless pulse along with the view, so neither keeps
        // running after it; resetting isTimerRunning lets a recreated view start a fresh
        // countdown.
        countDownTimer?.cancel()
        countDownTimer = null
        isTimerRunning = false
        coinPulseAnimator?.cancel()
        coinPulseAnimator = null
    }
}
