/*
 * Shows a full-screen, undimmed draw dialog whose grid of cash items highlights entries from the
 * view model while the user waits for the draw to finish. The companion show fetches wallet policy
 * first and passes the eligible wallet entry and an optional withdraw item as JSON string
 * arguments, which initViews parses back. A withdraw-button tap computes whether a withdrawal
 * applies and the draw amount, then starts the draw with this fragment as its completion listener.
 * onComplete then opens either a withdraw dialog or the novice dialog and dismisses this one.
 */
package app.wallet.withdraw

import ValviRel.A923Arrr5rr_2
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingDialogFragment
import app.base.GridSpacingDecoration
import app.progress.OnCompleteListener
import app.reward2.AppDatabase
import app.reward2.pageDao
import app.reward2.queryByFlag
import app.reward2.WalletCallback
import app.reward2.WalletItemData
import app.reward2.WalletManager
import app.reward2.WithdrawItem
import app.reward2.fromJson
import app.reward2.fromWalletItemData
import app.reward2.parseProductEntry
import app.reward2.productEntryToJson
import app.reward2.toJson
import channel.TrackChannel
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.currentFlavor
import config.ConfigManager
import databinding.DialogLuckyDrawBinding
import events.CoinEvent
import eventbus.AppScopeProvider
import eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.DebugLog
import PelteZo.EventTracker
/**
 * 提现中的转盘Dialog
 */
class LuckyDrawDialogFragment : BaseBindingDialogFragment<DialogLuckyDrawBinding>(), OnCompleteListener {
    /**
     * Adapter for the three-column grid; it receives every cashItems emission and every
     * highlightedIndex emission from the view model.
     */
    private val helper: ValueAdapter by lazy { ValueAdapter(requireContext()) }
    private val viewModel: LuckyDrawViewModel by viewModels()
    /**
     * Sum of unclaimed local records of type 30, rebuilt from zero on each database emission and
     * read by onWithdrawClick.
     */
    private var coinCount = 0
    /**
     * Set on each withdraw tap and read in onComplete to choose between the withdraw path and the
     * novice dialog.
     */
    var isWithdraw = false
    private var walletItemData: WalletItemData? = null
    private var withdrawItem: WithdrawItem? = null
    /**
     * Repeating press-like pulse on the withdraw button, from full size down to 0.9 and back. It
     * is started only after the entrance animation ends, and is cancelled on tap and in
     * onDestroyView.
     */
    private val pulseAnimator by lazy {
        ValueAnimator.ofFloat(
            1f, .9f
        ).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.withdrawButton.scaleX = value
                binding.withdrawButton.scaleY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * Process-wide flag that blocks a second show call while a policy fetch is still pending.
     */
    companion object Launcher {
        var dialogShowing = false
        fun show(
            fragmentManager: FragmentManager, fakeNoviceWalletItemData: WithdrawItem? = null
        ) {
            DebugLog.instance.log("0-isShowing:$dialogShowing")
            if (dialogShowing) return
            dialogShowing = true
            GlobalScope.launch {
                DebugLog.instance.log("1-isShowing:$dialogShowing")
                DebugLog.instance.log("3-isShowing:$dialogShowing")
                // The fragment is built only after the policy fetch succeeds. On failure no dialog
                // appears, and the flag is cleared so a later call can retry.
                WalletManager.instance.fetchWalletPolicy(object : WalletCallback {
                    override fun onSuccess() {
                        val walletManager = WalletManager.instance
                        val firstConfig = walletManager.firstConfig
                        // The first config entry is used only when it allows withdrawal, has
                        // remain above zero, and current progress has reached its coin threshold.
                        // For example, coin 500 with progress 480 gives null.
                        val walletItemData = if (firstConfig?.additional?.canWithDraw == true && firstConfig.remain > 0 && walletManager.progressFlow.value >= firstConfig.coin) walletManager.firstConfig else null
                        LuckyDrawDialogFragment().apply {
                            arguments = Bundle().apply {
                                // When there is no entry, the safe call yields null and toString
                                // stores the text "null". The parser in initViews receives that
                                // text.
                                putString(A923Arrr5rr_2.A121zAzz9zz("", ""), walletItemData?.let { productEntryToJson(it) }.toString())
                                putString(A923Arrr5rr_2.A121zAzz9zz("", ""), fakeNoviceWalletItemData?.let { toJson(it) }.toString())
                            }
                            show(fragmentManager, A923Arrr5rr_2.A121zAzz9zz("", ""))
                            // The flag is cleared right after show is requested, not when the
                            // dialog closes, so the guard covers only the fetch window.
                            dialogShowing = false
                        }
                    }

                    override fun onFailed() {
                        EventTracker.track("", "", TrackChannel.DEFAULT)
                        dialogShowing = false
                        DebugLog.instance.log("2-isShowing:$dialogShowing")
                    }
                })
            }
        }
    }

    override fun getEventPrefix(): String {
        return A923Arrr5rr_2.A121zAzz9zz("", "")
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogLuckyDrawBinding {
        return DialogLuckyDrawBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Both arguments are parsed here, before any view setup. Later, onWithdrawClick and
        // onComplete read only these two fields.
        withdrawItem = fromJson(arguments?.getString(A923Arrr5rr_2.A121zAzz9zz("", "")))
        walletItemData = parseProductEntry(arguments?.getString(A923Arrr5rr_2.A121zAzz9zz("", "")))
        binding.recyclerView.adapter = helper
        val spacing = resources.getDimension(R.dimen.item_spacing).toInt()
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                3, spacing, spacing, false
            )
        )
        // launchWhenCreated suspends these collectors while the lifecycle is below CREATED, and
        // they end with the fragment's lifecycle scope.
        lifecycleScope.launchWhenCreated {
            viewModel.cashItems.collect {
                helper.addItems(it)
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.highlightedIndex.collect {
                helper.setSelectedIndex(it)
            }
        }
        lifecycleScope.launchWhenCreated {
            AppDatabase.instance.pageDao().observeAll().collect {
                // The reset keeps the sum from doubling across emissions. Each matching row adds
                // 30 * 100, so two unclaimed type-30 rows give 6000.
                coinCount = 0
                it.forEach { item ->
                    if (item.claimed.not() && item.type == 30) {
                        coinCount += item.type * 100
                    }
                }
            }
        }
        binding.withdrawButton.setOnClickListener {
            onWithdrawClick(it)
        }
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
        // Endless loop that swaps contentView and progressView every 250 ms. It keeps running
        // until the lifecycle scope is cancelled.
        lifecycleScope.launchWhenCreated {
            while (true) {
                delay(250L)
                if (binding.contentView.isVisible) {
                    binding.contentView.isInvisible = true
                    binding.progressView.isVisible = true
                } else {
                    binding.contentView.isVisible = true
                    binding.progressView.isInvisible = true
                }
            }
        }
        // Entrance animation that grows the ring view from 0.3 to full scale and alpha in 300 ms.
        // The overshoot briefly takes it past 1.
        ValueAnimator.ofFloat(
            .3f, 1f
        ).apply {
            addUpdateListener(::onPulseUpdate)
            interpolator = OvershootInterpolator()
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // The view can be gone by the time the animation ends. In that case the pulse
                    // is skipped, because its listener writes to binding.
                    if (view == null) return
                    pulseAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pulseAnimator.cancel()
    }

    /**
     * Zero dim and MATCH_PARENT size let the dialog cover the screen without darkening what lies
     * behind it.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun onWithdrawClick(view: View) {
        // Disabling the button stops a second draw from starting while one is in progress.
        view.isEnabled = false
        // Cancelling can stop the pulse mid-cycle, so the scale is reset to 1 by hand.
        pulseAnimator.cancel()
        binding.withdrawButton.scaleX = 1.0f
        binding.withdrawButton.scaleY = 1.0f
        // True when the wallet entry's coin plus coinCount is still below progress. For example,
        // 500 + 3000 < 4000 gives true.
        isWithdraw = (walletItemData?.coin ?: 0) + coinCount < WalletManager.instance.progressFlow.value
        DebugLog.instance.log("count=$coinCount=====value=${WalletManager.instance.progressFlow.value}=======isWithDraw=$isWithdraw")
        ConfigManager.instance.config()
        // The coin is scaled by 100 / 10000, which divides it by 100, then truncated. For example,
        // 250 coin gives 2.5, which becomes 2. The result is 0 unless withdrawal is allowed and
        // isWithdraw is true.
        val result = ((if (walletItemData?.additional?.canWithDraw == true && isWithdraw) walletItemData?.coin ?: 0 else 0) * 100 / 10000.0f).toInt()
        DebugLog.instance.log(
            "Wallet.withdraw ===================== walletItemData = $walletItemData,"
                    + "LuckyDrawDialog lucky coins = $result"
        )
        ConfigManager.instance.config()
        // This fragment is passed as the OnCompleteListener, so onComplete drives the dialog chain
        // after the draw.
        viewModel.startDraw(result, this)
        WalletManager.instance.reduceAdCount()
        val coinEvent = CoinEvent("", 0)
        AppScopeProvider.instance.get(EventBus::class.java)
            .postEvent(CoinEvent::class.java.name, coinEvent, 0L)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onPulseUpdate(animation: ValueAnimator) {
        (animation.animatedValue as Float).also {
            binding.ringView.scaleX = it
            binding.ringView.scaleY = it
            binding.ringView.alpha = it
        }
    }

    /**
     * There are three outcomes. With a stored withdraw item, it is shown directly. With only a
     * wallet entry, a record is inserted and looked up first. Otherwise the novice dialog opens.
     */
    override fun onComplete() {
        if (walletItemData != null && isWithdraw) {
            if (withdrawItem == null) {
                // The insert and query run on the IO dispatcher. The UI work afterwards is posted
                // back through launchWhenResumed.
                lifecycleScope.launch(Dispatchers.IO) {
                    walletItemData?.let {
                        AppDatabase.instance.pageDao().insert(fromWalletItemData(it))
                    }
                    // Short wait after the insert, before querying by the entry's flag.
                    delay(500L)
                    val withdrawItems =
                        walletItemData?.additional?.flag?.let { AppDatabase.instance.pageDao().queryByFlag(it) }
                    // Fragment transactions wait until the fragment is resumed. Only the first
                    // matching record is shown; with no match, nothing is shown.
                    lifecycleScope.launchWhenResumed {
                        if (!withdrawItems.isNullOrEmpty()) {
                            if (currentFlavor() == A923Arrr5rr_2.A121zAzz9zz("", "")) {
                                WithdrawDialogFragment.newInstance(withdrawItems[0]).show(
                                    requireActivity().supportFragmentManager,
                                    A923Arrr5rr_2.A121zAzz9zz("", "")
                                )
                            } else {
                                WithdrawProgressFragment.newInstance(withdrawItems[0]).show(
                                    requireActivity().supportFragmentManager,
                                    A923Arrr5rr_2.A121zAzz9zz("", "")
                                )
                            }
                        }
                        // Dismissal happens whether or not a record was found.
                        dismissAllowingStateLoss()
                    }
                }
            } else {
                // Here withdrawItem is already known to be non-null, so it is shown after the same
                // 500 ms wait used on the other paths.
                lifecycleScope.launchWhenResumed {
                    delay(500L)
                    if (currentFlavor() == A923Arrr5rr_2.A121zAzz9zz("", "")) {
                        WithdrawDialogFragment.newInstance(withdrawItem!!).show(
                            requireActivity().supportFragmentManager,
                            A923Arrr5rr_2.A121zAzz9zz("", "")
                        )
                    } else{
                        WithdrawProgressFragment.newInstance(withdrawItem!!).show(
                            requireActivity().supportFragmentManager,
                            A923Arrr5rr_2.A121zAzz9zz("", "")
                        )
                    }
                    dismissAllowingStateLoss()
                }
            }
        } else {
            // Reached when there is no wallet entry or isWithdraw is false.
            lifecycleScope.launchWhenResumed {
                delay(500L)
                NoviceDialogFragment().show(
                    requireActivity().supportFragmentManager,
                    A923Arrr5rr_2.A121zAzz9zz("", "")
                )
                dismissAllowingStateLoss()
            }
        }
    }
}
