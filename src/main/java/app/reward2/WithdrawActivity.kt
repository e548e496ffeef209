/*
 * Runs a withdraw screen where the user picks a cash-out item, watches reward ads and is shown the
 * outcome. initViews reads the intent flags and then starts either a guide sequence or a repeating
 * pulse on the withdraw button; it also wires the clicks and feeds two flows into the adapter.
 * Tapping withdraw loads ad slot 2000, while selecting an item either plays slot 1030 or asks the
 * view model to report the cash-out, which answers through onWithdrawResult. The FAILED result
 * opens a dialog whose ad reward calls reportReward, and onDestroy posts one of two close events
 * depending on fromNotification.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.account.AccountManager
import app.account.UserInfoActionListener
import app.base.ActivityCallback
import app.reward2.WalletScreenActivity as BaseBindingActivity
import app.base.GridSpacingDecoration
import app.bridge.context.ToastHelper
import app.bridge.context.roundFloat
import ui.login.WeChatLoginManager
import ui.login.RewardState
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createCashAd as createRewardAd
import com.binioter.guideview.Component
import com.binioter.guideview.GuideBuilder
import app.databinding.WithdrawBinding
import app.reward2.CashOutResultListener as WithdrawResultListener
import ad.cache.AdEventListener
import ads.error.ApiError
import logging.Logger as AdLogger
import style.ToastStyle
import eventbus.AppScopeViewModels
import eventbus.EventBusCore
import eventbus.EventBusProvider
import feedback.ToastUtils
import logging.Logger
import media.FlyweightSound
import statusbar.setImmersive
import strings.StringDecoder as StringCipher
import PelteZo.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class WithdrawActivity : BaseBindingActivity<WithdrawBinding>(), View.OnClickListener, WalletItemListener,
    WithdrawResultListener, UserInfoActionListener {

    /**
     * Built on first access by invoking the factory and casting the result; getBinding returns
     * this same instance, so every later binding access works on one view tree.
     */
    private val viewBinding: WithdrawBinding by lazy { WithdrawBindingFactory(this)() as WithdrawBinding }
    override fun getBinding(): WithdrawBinding = viewBinding
    /**
     * Receives this activity for both constructor arguments, since the activity implements both
     * listener roles the adapter is given.
     */
    val adapter: WalletWithdrawAdapter by lazy { WalletWithdrawAdapter(this, this) }
    val viewModel: WithdrawViewModel by viewModels()
    override fun getPageInfo(): WithdrawViewModel = viewModel

    /**
     * Set true when the first guide is dismissed and reset to false when the withdraw ad fails to
     * load.
     */
    var guideShown = false
    var adTrackingEnabled = true
    /**
     * Filled from the intent in initViews; when true, item selections skip the needShowAd ad path
     * and go straight to cash-out.
     */
    private var isAuto = false
    private var fromNotification = false
    /**
     * Set by onBack and cleared after the slot 1030 ad in onWalletItemSelected loads or fails, so
     * it affects only the next selection.
     */
    private var needShowAd = false

    override fun getLayoutResId(): Int = -1
    override fun getScreenName(): String = StringCipher.decode("", "")

    override fun initViews() {
        setImmersive(this, true)
        // A dim amount of zero leaves the content behind this window undimmed.
        getWindow().setDimAmount(0f)
        // 窗口铺满屏幕
        getWindow().setLayout(-1, -1)

        // A null intent or a missing extra both yield false, so a plain launch takes the
        // non-notification path.
        fromNotification = intent?.getBooleanExtra(StringCipher.decode("", ""), false) ?: false
        isAuto = intent?.getBooleanExtra(StringCipher.decode("", ""), false) ?: false

        // 处理选中的产品
        val product = IdFormatter.parseProduct(intent?.getStringExtra(StringCipher.decode("", "")))
        // The view model gets a product only when parsing returns non-null; otherwise nothing is
        // preselected.
        product?.let{
            viewModel.setProduct(it)
        }
        // Notification launches show a guide first, while other launches start the button pulse at
        // once.
        if (fromNotification){
            lifecycleScope.launch {
                // Both guide variants wait 400 ms before showing.
                delay(400)
                if (isAuto) {
                    // the guide points at the first level: it waits until the list shows it
                    while (binding.recyclerView.childCount == 0) delay(400)
                    // showSecondGuide reads the list's first child, which is why the loop above
                    // must find at least one child first.
                    showSecondGuide()
                    startBounceAnimation()
                } else {
                    // In this branch the pulse starts from the first guide's onDismiss rather than
                    // here.
                    showFirstGuide()
                }
            }
        }else {
            startBounceAnimation()
        }
        binding.ivClose.setOnClickListener(this)
        binding.btnWithdraw.setOnClickListener(this)
        binding.btnRecord.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.recyclerView.adapter = adapter
        // The dimension is converted to whole pixels with toInt, which drops any fractional part.
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(spacing = resources.getDimension(R.dimen.withdraw_item_spacing).toInt()))

        // 微信登录
        AppScopeViewModels.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            RewardState::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { state: RewardState ->
            WeChatLoginManager.instance.handleAuthResponse(this, state, this)
        }

        // Any change in the wallet amount redraws the whole list, while coinFlow below replaces
        // the list data; launchWhenCreated pauses both collectors while the lifecycle is below
        // CREATED.
        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect {
                adapter.notifyDataSetChanged()
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.coinFlow.collect {
                adapter.setData(it)
            }
        }

        // 预热广告
        AdLoader.instance.preloadAd(1020)
        // Slot 1030 is the one loaded on item selection and in the FAILED path, and it is
        // preloaded again at several points below.
        AdLoader.instance.preloadAd(1030)
    }

    private fun showFirstGuide() {
        val builder = GuideBuilder()
        // Targets the withdraw button, so the overlay highlights it until dismissed.
        builder.setTargetView(binding.btnWithdraw)
            .A5139jjAjjj(150)
            .A7ww677Awww(20)
            .A8tttA436tt(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {

                }

                // Order matters: performClick runs onClick for the withdraw button, which loads
                // the slot 2000 ad, and only after that does the pulse start.
                override fun onDismiss() {
                    EventTracker.instance.reportUserEvent(StringCipher.decode("", ""))
                    guideShown = true
                    binding.btnWithdraw.performClick()
                    startBounceAnimation()
                }
            })
            // 引导提示视图
            .addComponent(object : Component {
                override fun getView(inflater: LayoutInflater): View =
                    inflater.inflate(R.layout.layout_guide_withdraw, null)

                override fun getAnchor(): Int = Component.ANCHOR_BOTTOM

                override fun getFitPosition(): Int = Component.FIT_CENTER

                override fun getXOffset(): Int = 0

                override fun getYOffset(): Int = 0
            })
            .createGuide()
            .show(this)
    }

    fun showSecondGuide() {
        val builder = GuideBuilder()
        // get(0) needs the list to have a first child; the only call shown here comes after
        // initViews has waited for childCount to be non-zero.
        builder.setTargetView(binding.recyclerView.get(0).findViewById<View>(R.id.withdraw_item_button))
            .A5139jjAjjj(150)
            .A7ww677Awww(20)
            .Aa1635aaaAa(true)
            .A8tttA436tt(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {

                }

                // Preloads slot 1030 for the upcoming selection and starts WeChat login first if
                // no account is logged in.
                override fun onDismiss() {
                    EventTracker.instance.reportUserEvent(StringCipher.decode("", ""))
                    AdLoader.instance.preloadAd(1030)
                    if (!AccountManager.Instance.isLoggedIn()) {
                        WeChatLoginManager.instance.startWeChatLogin(this@WithdrawActivity)
                    }
                }
            })
            // 引导提示视图
            .addComponent(object : Component {
                override fun getView(inflater: LayoutInflater): View =
                    inflater.inflate(R.layout.layout_guide_withdraw_item, null)

                override fun getAnchor(): Int = Component.ANCHOR_BOTTOM

                override fun getFitPosition(): Int = Component.FIT_CENTER

                override fun getXOffset(): Int = 0

                override fun getYOffset(): Int = 0
            })
            .createGuide()
            .show(this)
    }

    private fun startBounceAnimation() {
        // The keyframes 1, 0.8, 1, 0.8, 1 over 1500 ms with a linear interpolator give two
        // shrink-and-return pulses, each leg lasting 375 ms.
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f, 0.8f, 1f).apply {
            duration = 1500L
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                binding.btnWithdraw.apply {
                    scaleX = animator.animatedValue as Float
                    scaleY = animator.animatedValue as Float
                }
            }
        }
        // 动画重复执行
        scaleAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            // Restarting from onAnimationEnd makes the pulse loop forever; launching the restart
            // in lifecycleScope means no restart runs once that scope has been cancelled on
            // destroy.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                lifecycleScope.launch {
                    scaleAnimator.start()
                }
            }
            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })

        // Each call builds a separate animator, so calling this twice would drive the button scale
        // from two loops at once.
        scaleAnimator.start()
    }

    /**
     * Converts coins to a money amount shown by the reward ad dialog, e.g. 12000 coins / 10000
     * gives 1.2. Dismissing that dialog runs ActivityResumeHandler, which posts the withdraw
     * message.
     */
    private fun showWithdrawSuccess(product: WalletItemData) {
        hideLoading()
        ToastUtils.showToast("", "", ToastHelper.instance)
        FlyweightSound.play(R.raw.withdraw_success)
        adapter.setWalletTag(product.additional?.flag)
        val s = (product.coin / 10000f).roundFloat(1)
        val dialog = ActivityResumeHandler(product)
        val ad = createRewardAd(s.toString())
        ad.setOnDialogDismissListener(dialog)
        ad.show(supportFragmentManager, StringCipher.decode("", ""))
    }

    /**
     * The when branches compare the clicked view against the binding's views by equality; a view
     * that matches none of them is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            // 关闭当当前activity
            binding.btnBack -> {
                finish()
            }
            binding.ivClose ->{
                EventTracker.instance.reportUserEvent(StringCipher.decode("", ""))
                // The close icon opens a product dialog instead of finishing; only btnBack
                // finishes the activity.
                ProductDialogFragment().show(supportFragmentManager, StringCipher.decode("", ""))
            }
            binding.btnRecord -> {
                EventTracker.instance.reportUserEvent(StringCipher.decode("", ""))
                startActivity(Intent(this, WithdrawalRecordActivity::class.java))
            }
            // 提现
            binding.btnWithdraw -> {
                // The hint is shown before loading starts, and both load callbacks hide it, so the
                // loading state ends whether or not an ad arrives.
                showHint(StringCipher.decode("", ""))
                EventTracker.instance.reportUserEvent(StringCipher.decode("", ""))
                AdLoader.instance.loadAd(2000,
                    loadListener = object : AdLoadListener {
                        override fun onAdLoaded(ad: FlyweightAd2) {
                            hideLoading()
                            ad.show(this@WithdrawActivity, binding.layout, AdShowListener(this@WithdrawActivity))
                        }
                        override fun onAdError() {
                            hideLoading()
                            ToastUtils.showToast("", "", ToastHelper.instance)
                            guideShown = false
                        }
                    },
                    lifecycleScope = lifecycleScope)
            }
        }
    }

    /**
     * With needShowAd set and isAuto false, the selected item is ignored: the selection only plays
     * a slot 1030 ad and clears the flag, so the next selection goes on to cash-out.
     */
    override fun onWalletItemSelected(item: WalletItemData?) {
        if (needShowAd && !isAuto){
            EventTracker.instance.reportUserEvent(StringCipher.decode("", ""))
            AdLoader.instance.loadAd(1030,
                loadListener = object : AdLoadListener {
                    override fun onAdLoaded(ad: FlyweightAd2) {
                        ad.show(this@WithdrawActivity, binding.layout, EmptyAdListener())
                        hideLoading()
                        needShowAd = false
                    }

                    override fun onAdError() {
                        hideLoading()
                        needShowAd = false
                    }
                },
                lifecycleScope = lifecycleScope)
        }else{
            EventTracker.instance.reportUserEvent(StringCipher.decode("", ""),
                params = mapOf(StringCipher.decode("", "") to item?.coin))
            AdLoader.instance.preloadAd(1030)
            if (AccountManager.Instance.isLoggedIn()) {
                // A null item reports nothing; otherwise the view model answers later through
                // onWithdrawResult on this activity.
                item?.let { viewModel.reportCashOut(it, this) }
            } else {
                // A logged-out user is sent to WeChat login instead, and the pending item is not
                // kept for after login.
                WeChatLoginManager.instance.startWeChatLogin(this)
            }
        }
    }
    override fun onBack() {
        // Arms the ad path so that the next item selection plays an ad instead of cashing out.
        needShowAd = true
        hideLoading()
    }
    override fun onConfirm() {
        hideLoading()
        ToastUtils.showToast("", "", ToastHelper.instance)
    }
    override fun onDismiss2() {

    }
    override fun onError() {

    }
    /**
     * Only START_WITHDRAW goes on to the success flow; the other results end loading and show a
     * toast, write a log line or open the retry dialog.
     */
    override fun onWithdrawResult(result: WithdrawErrorCode, item: WalletItemData) {
        when (result){
            WithdrawErrorCode.START_WITHDRAW -> {
                showWithdrawSuccess(item)
            }
            WithdrawErrorCode.SUCCESS -> {
                hideLoading()
                ToastUtils.showToast("", "", ToastHelper.instance)
            }
            WithdrawErrorCode.VIEW_COUNT_DISCONTENT -> {
                hideLoading()
                // Logs how many more videos are needed, e.g. needViewCount 5 with viewCount 3
                // gives 2; missing additional data counts as 0, so the number can be negative.
                Logger.log(""+((item.additional?.needViewCount ?: 0) - WalletAdViewCounter.viewCount)+"次视频才可提现")
            }
            WithdrawErrorCode.LOGIN_DAY_DISCONTENT -> {
                hideLoading()
                // Same subtraction for login days against viewModel.loginDay, with a missing
                // requirement taken as 0.
                Logger.log(""+((item.additional?.needLoginDay ?: 0) - viewModel.loginDay.value)+"")
            }
            WithdrawErrorCode.COIN_DISCONTENT -> {
                hideLoading()
                ToastUtils.showToast("", "", ToastHelper.instance)
            }
            WithdrawErrorCode.FAILED -> {
                showHint(StringCipher.decode("", ""))
                // The dialog's ActivityCallback loads the slot 1030 ad only when the dialog
                // reports its activity ready, and a reward from that ad leads to reportReward for
                // the same item.
                var dialog = WithdrawDialog().apply {
                    hintDialog = object : ActivityCallback {
                        override fun onActivityReady(activity: FragmentActivity) {
                            AdLoader.instance.loadAd(1030,
                                loadListener = WithdrawAdLoadListener(this@WithdrawActivity, item),
                                lifecycleScope = this@WithdrawActivity.lifecycleScope)
                        }
                    }
                }
                dialog.show(supportFragmentManager, StringCipher.decode("", ""))

                // Slot 1030 is preloaded again right after the dialog is shown.
                AdLoader.instance.preloadAd(1030)
            }
        }
    }
    /**
     * super.onDestroy runs first, and then exactly one of the two messages is posted with an empty
     * payload and a 0 delay.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (fromNotification){
            val message = WithdrawNoticeMessage("")
            AppScopeViewModels.getViewModel(EventBusCore::class.java)
                .postEvent(WithdrawNoticeMessage::class.java.name, message, 0L)
        }else {
            val message = WalletCloseMessage("")
            AppScopeViewModels.getViewModel(EventBusCore::class.java)
                .postEvent(WalletCloseMessage::class.java.name, message, 0L)
        }
    }

    /**
     * Holds the activity and the failed item, so the ad shown on the activity's layout can report
     * the reward for that item.
     */
    private class WithdrawAdLoadListener(
        private val activity: WithdrawActivity,
        private val item: WalletItemData
    ) : AdLoadListener {
        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
            val layout = activity.binding.layout
            adFlyweight.show(activity, layout, AdCallbackAdapter(activity, item))
        }

        /**
         * A load failure ends the loading state and shows a default-style toast, and no reward is
         * reported.
         */
        override fun onAdError() {
            activity.dismissLoading()
            ToastHelper.toast("", "", ToastStyle.DEFAULT)

        }

        /**
         * Only onAdReward acts on the item; show and click events do nothing.
         */
        private class AdCallbackAdapter(
            private val activity: WithdrawActivity,
            private val item: WalletItemData
        ) : AdEventListener {
            override fun onAdShow() {}

            override fun onAdClick() {}

            override fun onAdError(adError: ApiError) {
                activity.dismissLoading()
                ToastHelper.toast("", "", ToastStyle.DEFAULT)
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
                // Logs only uuid, adId and requestId, with empty strings in the other positions;
                // slot, platform, price and time are not logged.
                AdLogger.log("", "", uuid, "", "", adId, "", "", requestId)
                // reportReward receives the activity as its callback target, so its outcome comes
                // back through this activity's listener methods.
                activity.viewModel.reportReward(item,activity)
            }
        }
    }

    // Posts the withdraw event for the item once an activity is ready
    private class ActivityResumeHandler(
        private val item: WalletItemData
    ) : ActivityCallback {
        /**
         * Runs as the dismiss listener of the reward dialog from showWithdrawSuccess, and it
         * carries the raw coin count rather than the rounded amount.
         */
        override fun onActivityReady(activity: FragmentActivity) {
            EventBusProvider.eventBus.post<WithdrawMessage>(WithdrawMessage(item.coin))
        }
    }
}
