package app.reward2

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.account.UserInfoActionListener
import app.account.UserInfoFlags
import app.base.ActivityCallback
import app.base.BaseActivity
import app.base.BaseBindingDialogFragment
import app.base.GridSpacingDecoration
import app.bridge.context.AppHolder
import app.bridge.context.TimeFormats
import app.bridge.context.hideView
import app.bridge.context.showView
import app.browser.BrowserActivity
import servertime.TimeSync as ClockSync
import app.task.TaskCounters
import events.CoinEvent
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createRewardAd
import databinding.RewardBinding
import display.WindowUtils
import eventbus.EventBusCore as EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import PelteZo.EventTracker
import ads.loader.AdLoader
import app.reward2.AdShowCallback
import stats.StatReporter
import strings.StringDecoder as StringCipher
import ui.login.RewardState
import ui.login.WeChatLoginManager
import withdraw.LoginRewardAdDialog

class DailyRewardDialog : BaseBindingDialogFragment<RewardBinding>(), UserInfoActionListener,
    WithdrawItemListener {

    companion object {
        fun newInstance(isNovice: Boolean = false): DailyRewardDialog {
            return DailyRewardDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(StringCipher.decode("", ""), isNovice)
                }
            }
        }
    }

    private val viewModel: ListViewModel by viewModels()

    private val adapter by lazy { WalletListAdapter(requireContext(), this) }

    private val isNovice: Boolean by lazy { arguments?.getBoolean(StringCipher.decode("", "")) ?: false }

    private val pulseAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
        duration = 1300
        interpolator = BounceInterpolator()
        addUpdateListener {
            binding.rewardButton.scaleX = it.animatedValue as Float
            binding.rewardButton.scaleY = it.animatedValue as Float
        }
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    override fun getEventPrefix(): String = StringCipher.decode("", "")

    override fun getDimAmount(): Float = 0f

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardBinding = RewardBinding.inflate(inflater, container, false)

    override fun initViews() {

        val window = dialog?.window
        window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)

        setCancelableOnTouchOutside(false)
        setCancelable(false)

        binding.helpButton.setOnClickListener {
            BrowserActivity.launch(requireContext(), StringCipher.decode("", ""))
        }

        binding.noticeButton.setOnClickListener {
            val today = TimeFormats.startOfHour(ClockSync.serverTime)

            // The next reset lies a day ahead once today's reward has been taken
            if (TaskCounters.shared.zeroTime == today + 86400000L) {
                dismissAllowingStateLoss()
            } else {
                RewardAdDialog2().apply {
                    arguments = bundleOf(StringCipher.decode("", "") to true)
                    dismissListener = object : ActivityCallback {
                        override fun onActivityReady(activity: FragmentActivity) {
                            this@DailyRewardDialog.dismissAllowingStateLoss()
                        }
                    }
                }.show(requireActivity().supportFragmentManager, StringCipher.decode("", ""))
            }
        }

        EventBus.subscribe<RewardState>(this, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            WeChatLoginManager.handleLoginState(requireActivity() as BaseActivity, it, this@DailyRewardDialog)
        }

        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect {
                binding.coinCount.text = (it.toFloat() / TaskCounters.shared.localTaskManager.progress).toString()
            }
        }

        val stats = WalletManager.amountFlow.value.toFloat()
        binding.coinCount.text = (stats / TaskCounters.shared.localTaskManager.progress).toString()

        val progress = WalletManager.dailyProgress()
        binding.progressBar.progress = progress * 100 / 5
        binding.progressLabel.text = getString(R.string.AoooA5676oo, progress, 5)
        binding.targetLabel.text = getString(R.string.Dc224Dccc6c, 5)

        lifecycleScope.launchWhenCreated {
            AppDatabase.instance.statsDao().observeStats().collect {
                viewModel.selectReward(adapter, isNovice)
            }
        }
        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.A5mAmmmm789).toInt()
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(3, spacing, spacing, false))

        binding.rewardButton.setOnClickListener {
            showLoading()
            AdLoader.instance.loadAd(2000, adCallback = object : AdShowCallback() {
                override fun onAdClosed(activity: Activity?) {
                    pulseAnimator.end()
                }
            }, scope = lifecycleScope)
        }

        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.9f)
        scaleAnimator.addUpdateListener {
            val scale = it.animatedValue as Float
            binding.claimButton.scaleX = scale
            binding.claimButton.scaleY = scale
        }
        scaleAnimator.repeatMode = ValueAnimator.REVERSE
        scaleAnimator.repeatCount = ValueAnimator.INFINITE
        scaleAnimator.duration = 350
        scaleAnimator.start()

        val alphaAnimator = ValueAnimator.ofFloat(1f,0f)
        alphaAnimator.addUpdateListener {
            val alpha = it.animatedValue as Float
            binding.claimGuide.scaleX = alpha
            binding.claimGuide.scaleY = alpha
        }
        alphaAnimator.repeatMode = ValueAnimator.REVERSE
        alphaAnimator.repeatCount = ValueAnimator.INFINITE
        alphaAnimator.duration = 350
        alphaAnimator.start()

        val transAnimator = ValueAnimator.ofFloat(50f)
        transAnimator.addUpdateListener {
            val translate = it.animatedValue as Float
            binding.rewardBadge.translationX = translate
            binding.rewardBadge.translationY = translate
        }
        transAnimator.repeatMode = ValueAnimator.REVERSE
        transAnimator.repeatCount = ValueAnimator.INFINITE
        transAnimator.duration = 350
        transAnimator.start()

        if (TaskCounters.shared.zeroTime == TimeFormats.startOfHour(ClockSync.serverTime) + 86400000L) {
            binding.rewardButton.setImageResource(R.drawable.FrrrFrr1665)
            binding.rewardButton.isEnabled = false

            pulseAnimator.end()
        } else {
            binding.rewardButton.setImageResource(R.drawable.Fss18s8sFs)
            binding.rewardButton.isEnabled = true

            pulseAnimator.start()
        }

        binding.watchAdButton.setOnClickListener {
            showLoading()
            AdLoader.instance.loadAd(2000, adCallback = object : AdShowCallback() {
                override fun onAdClosed(activity: Activity?) {
                    adapter.notifyDataSetChanged()
                }
            }, scope = lifecycleScope)
        }

        binding.claimButton.setOnClickListener {
            if (adapter.selectedPosition < adapter.items.size) {
                val item = adapter.items[adapter.selectedPosition]

                if (item.claimed || item.locked) {
                    val progress = WalletManager.dailyProgress()

                    if (progress >= 5) {
                        val firstConfig = WalletManager.firstConfig()
                        // Withdrawable right away: skip the ad dialog
                        if (firstConfig != null && WalletManager.progressFlow.value >= firstConfig.coin) {
                            if ((WalletManager.firstConfig()?.remain ?: 0) > 0 &&
                                WalletManager.firstConfig()?.additional?.canWithDraw == true
                            ) {
                                showNextDialog()
                                return@setOnClickListener
                            }
                        }
                        LoginRewardAdDialog.Launcher.show(childFragmentManager, adapter.items[adapter.selectedPosition])
                    } else {
                        createRewardAd().apply {
                            arguments = bundleOf(StringCipher.decode("", "") to WalletManager.firstConfig()?.toJson().toString())
                            listener = object : RewardClickHandler2 {
                                override fun onDismiss() {
                                }
                            }
                        }.show(childFragmentManager, StringCipher.decode("", ""))
                    }
                } else {
                    if (WalletManager.amountFlow.value >= item.requiredCoins && item.adRequirement != null) {
                        showNextDialog()
                    } else {
                        showLoading()
                        AdLoader.instance.loadAd(2000, adCallback = object : AdShowCallback() {
                            override fun onAdClosed(activity: Activity?) {
                                adapter.notifyDataSetChanged()
                            }
                        }, scope = lifecycleScope)
                    }
                }
            }
        }

        EventBus.subscribe<CoinEvent>(this, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        if (WalletManager.amountFlow.value >= withdrawItemData.requiredCoins && withdrawItemData.adRequirement != null) {
            binding.statusView.hideView()
            binding.claimButton.setImageResource(R.drawable.FwFw989ww5w)
        } else {
            binding.claimButton.setImageResource(R.drawable.Ft6927Ftttt)
            binding.statusView.showView()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onConfirm() {
        notifyHostDismiss()
        StatReporter.report("", "", AppHolder)
    }

    override fun onError() {

    }

    override fun onDismiss2() {

    }

    override fun onBack() {
        notifyHostDismiss()
    }

    private fun showNextDialog() {
        EventTracker.reportSuccess(StringCipher.decode("", ""))

        if (UserInfoFlags.instance.isLoggedIn()) {
            showHint(StringCipher.decode("", ""))

            val callback = object : ActivityCallback {
                override fun onActivityReady(activity: FragmentActivity) {
                    EventTracker.reportClick(StringCipher.decode("", ""))

                    AdLoader.instance.loadAd(2000, adCallback = object : AdShowCallback() {
                        override fun onAdClosed(activity: Activity?) {

                        }
                    }, scope = lifecycleScope)
                }
            }

            LoadingDialogFragment().apply {
                dismissListener = callback
            }.show(childFragmentManager, StringCipher.decode("", ""))

            AdLoader.instance.preloadAd(2000)
        } else {
            EventTracker.reportSuccess(StringCipher.decode("", ""))

            WeChatLoginManager.startWeChatLogin(requireActivity() as BaseActivity)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        EventBus.post(WalletCloseMessage(""), 0L)
    }

    override fun onResume() {
        super.onResume()
        WindowUtils.setImmersive(requireActivity(), true)
    }
}
