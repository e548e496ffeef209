/*
 * Runs a withdrawal dialog that shows the coin balance, lists wallet items in a grid, and handles
 * each withdrawal outcome code for the selected item. initViews reads the fragment arguments and
 * passes the parsed config to the view model. It preloads an ad, then either shows a guide overlay
 * or starts a pulse loop on the withdraw button, wires the buttons, and collects the amount and
 * item flows. Selecting an item passes this dialog to viewModel.selectItem, and outcomes are
 * handled in onWithdrawError. The withdraw button shows an ad, and a granted ad reward leads to a
 * server reward request, a reward dialog and a bump of WalletAdViewCounter.
 */
package app.reward2

import ads.loader.AdLoader
import ads.loader.AdLoadListener
import ads.loader.loadAd
import ads.error.AdError
import ad.cache.AdEventListener
import ad.cache.AdReporter
import ad.cache.FlyweightAd2
import app.audio.AudioPlayer
import app.base.BaseBindingDialogFragment
import app.base.GridSpacingDecoration
import app.bridge.context.FloatFormat
import app.bridge.context.ToastHelper
import app.databinding.GuideTipBinding
import app.databinding.WithdrawListDialogBinding as WithdrawDialogBinding
import app.guide.GuideComponent
import app.rewarddialog.RewardDialogHelper
import strings.StringDecoder as StringCipher
import app.task.RewardCallback
import app.task.RewardService
import Ef183Efff6f.EventTracker
import display.ScreenMetrics
import com.binioter.guideview.GuideBuilder
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.RewardInfoFactory
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the click, item-selection and withdrawal-outcome interfaces itself, so button clicks,
 * adapter selections and error codes all arrive in this one instance.
 */
class WithdrawDialog : BaseBindingDialogFragment<WithdrawDialogBinding>(), View.OnClickListener,
    WalletItemListener, WithdrawErrorCallback {
    /**
     * Obtained through viewModels(), so it is scoped to this fragment and keeps its config and
     * balance state across configuration changes.
     */
    private val viewModel: WithdrawViewModel by viewModels()
    /**
     * Lazy because requireContext() only works once the fragment is attached; the first access is
     * in initViews, when the recycler gets its adapter.
     */
    private val adapter by lazy {
        WalletWithdrawAdapter(requireContext(), this)
    }

    /**
     * Read from the arguments in initViews; it only decides whether the guide overlay or the pulse
     * animation runs first.
     */
    private var showGuide: Boolean = false

    /**
     * Maps each outcome code to UI feedback; only START_WITHDRAW goes on to startWithdraw, and the
     * other codes end with a hint change, a tracked event or a toast.
     */
    override fun onWithdrawError(withdrawErrorCode: WithdrawErrorCode, walletItem: WalletItemData) {
        when (withdrawErrorCode) {
            WithdrawErrorCode.COIN_DISCONTENT -> {
                hideHint()
                EventTracker.track("", "", ToastHelper)
            }

            WithdrawErrorCode.START_WITHDRAW -> {
                // a loaded ad has to be watched before the withdrawal goes on
                if (AdLoader.instance.isAdReady(1030, 0, 0)) {
                    // This load passes no observer, unlike the withdraw-button load, which passes
                    // lifecycleScope.
                    AdLoader.instance.loadAd(
                        1030,
                        adLoadListener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                                hideHint()
                                adFlyweight.show(
                                    requireActivity(),
                                    binding.adContainer,
                                    object : AdEventListener {
                                        override fun onAdClick() {
                                        }

                                        override fun onAdShow() {
                                        }

                                        override fun onAdError(adError: AdError) {
                                        }

                                        override fun onAdReward(
                                            uuid: String,
                                            slotId: Int,
                                            platformId: Int,
                                            adId: String,
                                            price: Long,
                                            adActivityTime: Long,
                                            requestId: String
                                        ) {
                                            AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
                                            // The withdrawal resumes only after the reward has
                                            // been reported; the other ad events do nothing here.
                                            startWithdraw(walletItem.additional?.flag)
                                        }
                                    }
                                )
                            }

                            override fun onAdError() {
                                // A failed load does not block the withdrawal, so the ad is
                                // watched only when one is both ready and loads.
                                startWithdraw(walletItem.additional?.flag)
                            }
                        }
                    )
                } else {
                    startWithdraw(walletItem.additional?.flag)
                }
            }

            WithdrawErrorCode.SUCCESS -> {
                hideHint()
                EventTracker.track("", "", ToastHelper)
            }

            WithdrawErrorCode.FAILED -> {
                showHint(StringCipher.decode("", ""))
            }

            WithdrawErrorCode.VIEW_COUNT_DISCONTENT -> {
                hideHint()
                // 每日观看视频次数（提示还需观看次数）
                val configViewCount = walletItem.additional?.needViewCount ?: 0
                // The remaining count is the configured need minus the views already counted, e.g.
                // needViewCount 10 with 3 counted views gives 7; a missing additional block makes
                // the need 0.
                val actualViewCount = configViewCount - WalletAdViewCounter.getViewCount()
                ToastHelper.showText("${actualViewCount}次视频才可提现")

            }

            WithdrawErrorCode.LOGIN_DAY_DISCONTENT -> {
                hideHint()
                // 每日登陆天数（提示还需观看天数）
                val configLoginDay = walletItem.additional?.needLoginDays ?: 0
                val loginDay = viewModel.flagValue.value
                // Same subtraction for login days, e.g. needLoginDays 5 with a flag value of 2
                // gives 3.
                val actualLoginDay = configLoginDay - loginDay
                ToastHelper.showText("${actualLoginDay}")
            }

        }
    }

    override fun onWithdrawError(withdrawErrorCode: WithdrawErrorCode, msg: String) {}

    /**
     * Null selections are dropped, so the view model only ever receives a real item with this
     * dialog as its callback.
     */
    override fun onWalletItemSelected(walletItemData: WalletItemData?) {
        if (walletItemData == null) return
        viewModel.selectItem(walletItemData, this)
    }

    override fun getEventPrefix(): String = StringCipher.decode("", "")


    override fun initViews() {
        // Both arguments are optional; a missing bundle leaves showGuide false and jsonStr null.
        showGuide = arguments?.getBoolean(StringCipher.decode("", ""), false) ?: false
        val jsonStr = arguments?.getString(StringCipher.decode("", ""))
        // When parsing yields null, the view model keeps whatever config it already had.
        val config = JsonCodecKt.parseProductGroup(jsonStr)
        if (config != null) {
            viewModel.setConfig(config)
        }
        // Warming this ad id here gives the later isAdReady check in START_WITHDRAW a chance to be
        // true.
        AdLoader.instance.preload(1030)
        // Either branch starts the pulse exactly once: directly, or from the guide's onDismiss.
        if (showGuide) {
            showGuideView()
        } else {
            startPulseAnimation()
        }
        binding.run {
            recordButton.setOnClickListener(this@WithdrawDialog)
            historyButton.setOnClickListener(this@WithdrawDialog)
            withdrawButton.setOnClickListener(this@WithdrawDialog)
            closeButton.setOnClickListener(this@WithdrawDialog)

            recycler.adapter = adapter
            recycler.addItemDecoration(
                GridSpacingDecoration(
                    spacing = resources.getDimension(R.dimen.AAhhh277h7h).toInt()
                )
            )
        }
        // init data
        lifecycleScope.launchWhenCreated {
            // launchWhenCreated suspends collection while the lifecycle is below CREATED. The
            // amount is shown raw and also divided by 10000, e.g. 12345 becomes 1.2345 before
            // formatFloat formats it with 2 digits.
            WalletManager.amountFlow.collect {
                binding.amountText.text = "$it"
                binding.progressText.text = getString(
                    R.string.DDaa507a6aa,
                    FloatFormat.formatFloat(it / 10000f, 2).toString()
                )
            }

        }

        lifecycleScope.launchWhenCreated {
            viewModel.balanceFlow.collect {
                if (it != null) {
                    // Items are sorted ascending by coin before each update; sortedBy puts items
                    // with a null coin, and null items, first.
                    adapter.updateItems(it.sortedBy { item -> item?.coin }, true)
                }
            }
        }

    }

    fun startPulseAnimation() {
        // The keyframes give two shrink-and-grow beats within 1500 ms, each quarter lasting about
        // 375 ms with the linear interpolator.
        val animator = ValueAnimator.ofFloat(1f, 0.8f, 1f, 0.8f, 1f)
        animator.apply {
            duration = 1500L
            interpolator = LinearInterpolator()
            addUpdateListener {
                // The same value is applied to both axes so the button scales uniformly.
                binding.withdrawButton.scaleX = animatedValue as Float
                binding.withdrawButton.scaleY = animatedValue as Float
            }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: android.animation.Animator) {
                }

                // Restarting after a 500 ms pause inside lifecycleScope makes the loop endless
                // while the fragment lives; the scope's cancellation on destroy stops the next
                // restart.
                override fun onAnimationEnd(p0: android.animation.Animator) {
                    lifecycleScope.launch {
                        delay(500L)
                        start()
                    }
                }

                override fun onAnimationCancel(p0: android.animation.Animator) {

                }

                override fun onAnimationStart(p0: android.animation.Animator) {
                }

            })
            start()
        }
    }

    fun showGuideView() {
        // The guide highlights the withdraw button and adds the tip view from GuideProvider.
        GuideBuilder()
            .setTargetView(binding.withdrawButton)
            .A5139jjAjjj(150)
            .A7ww677Awww(20)
            .A8tttA436tt(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                    startPulseAnimation()
                }
            })
            .addComponent(GuideProvider())
            .createGuide()
            .show(requireActivity())
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WithdrawDialogBinding =
        WithdrawDialogBinding.inflate(inflater, container, false)

    /**
     * Called only from the START_WITHDRAW paths; flag may be null when the item has no additional
     * block, and it is passed on to the adapter as is.
     */
    fun startWithdraw(flag: String?) {
        hideHint()
        EventTracker.track("", "", ToastHelper)
        AudioPlayer.play(R.raw.BBzzzz1239z)
        adapter.resetItemAndGetNext(flag)

    }

    override fun onClick(v: View?) {
        // Branches compare the clicked view by equality against the bound views, so any other view
        // falls through without action.
        when (v) {
            binding.closeButton -> {
                dismissAllowingStateLoss()
            }

            binding.recordButton -> {
                ProductDialogFragment()
                    .show(childFragmentManager, StringCipher.decode("", ""))
            }

            binding.historyButton -> {
                startActivity(Intent(requireContext(), WithdrawalRecordActivity::class.java))
            }

            binding.withdrawButton -> {
                // This hint stays visible until the load either succeeds or fails, and both
                // callbacks hide it.
                showHint(StringCipher.decode("", ""))
                AdLoader.instance.loadAd(
                    2000,
                    adLoadListener = object : AdLoadListener {
                        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                            hideHint()
                            adFlyweight.show(
                                requireActivity(),
                                binding.adContainer,
                                object : AdEventListener {
                                    override fun onAdClick() {
                                    }

                                    // Once this ad is on screen, the other ad id is preloaded,
                                    // sized to the screen width and a dimension resource height,
                                    // so it is ready when needed.
                                    override fun onAdShow() {
                                        AdLoader.instance.preloadWithSize(
                                            1040,
                                            ScreenMetrics.getScreenWidth(requireActivity()),
                                            resources.getDimension(R.dimen.FFppppp5875).toInt()
                                        )
                                    }

                                    override fun onAdError(adError: AdError) {
                                        hideHint()
                                        EventTracker.track("", "", ToastHelper)
                                    }

                                    override fun onAdReward(
                                        uuid: String,
                                        slotId: Int,
                                        platformId: Int,
                                        adId: String,
                                        price: Long,
                                        adActivityTime: Long,
                                        requestId: String
                                    ) {
                                        // The report goes out before the reward request, and a new
                                        // hint covers the network call.
                                        AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
                                        showHint(StringCipher.decode("", ""))
                                        // The reward request is tied to lifecycleScope, so its
                                        // callback is not delivered after the fragment is
                                        // destroyed.
                                        RewardService.requestReward(
                                            uuid,
                                            StringCipher.decode("", ""),
                                            slotId,
                                            platformId,
                                            adId,
                                            price,
                                            adActivityTime,
                                            object : RewardCallback {
                                                // A failed reward request only removes the hint; no
                                                // counter changes.
                                                override fun onError(code: Int, message: String) {
                                                    hideHint()
                                                }

                                                override fun onReward(rewardCoinNumber: Long) {
                                                    hideHint()
                                                    // The Long coin count is narrowed with toInt before
                                                    // the reward info is built.
                                                    val rewardInfo = RewardInfoFactory.create(
                                                        rewardCoinNumber.toInt(),
                                                        StringCipher.decode("", "")
                                                    )
                                                    val manager = childFragmentManager
                                                    RewardDialogHelper.show(
                                                        "", "", manager, "", "", rewardInfo, manager
                                                    )
                                                    // The counter rises only after a successful reward,
                                                    // and VIEW_COUNT_DISCONTENT subtracts it from the
                                                    // configured view need.
                                                    WalletAdViewCounter.increase()
                                                }
                                            },
                                            lifecycleScope
                                        )
                                    }
                                }
                            )
                        }

                        // A failed load clears the hint and tracks an event; nothing else changes.
                        override fun onAdError() {
                            hideHint()
                            EventTracker.track("", "", ToastHelper)
                        }
                    },
                    observer = lifecycleScope
                )
            }
        }

    }

    /**
     * Supplies the tip view and the fixed placement values that GuideBuilder reads when it
     * positions the tip against the highlighted button.
     */
    class GuideProvider : GuideComponent {
        override fun getAnchor(): Int = 4

        override fun getView(inflater: LayoutInflater): View {
            // Inflated without a parent, and only its tipLayout root is handed to the guide.
            val tipBinding = GuideTipBinding.inflate(inflater)
            tipBinding.tipText.text = StringCipher.decode("", "")
            return tipBinding.tipLayout
        }

        override fun getFitPosition(): Int = 48

        override fun getXOffset(): Int = 0

        override fun getYOffset(): Int = 10
    }
}
