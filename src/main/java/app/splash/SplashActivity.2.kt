package app.splash

import ad.AdFlyweight
import ad.SplashAdListener
import adconfig.AdConfig
import adcore.AdContainer
import adcore.AdRestriction
import aderror.AdError
import ads.loader.AdLoadListener
import adload.AdLoader
import PelteZo.EventTracker
import base.ScreenActivity as BaseActivity
import base.RemoteConfig
import app.channel.ChannelManager
import com.app.mobile.ui.core.AppVariant
import common.ConsentManager
import strings.StringDecoder as StringCipher
import databinding.ActivitySplashBinding
import device.EmulatorDetector
import app.poi.PolicyDialog
import app.poi.PrivacyPolicyDialog
import guide.GuideLauncher
import logging.Logger
import MiveBex.AbstractMediationLoader
import neo.android.ctscroge.tjb.R
import options.GuideOptions
import overlay.OverlayManager
import prefs.LaunchPrefs
import pricing.PriceLevelManager
import revenue.RevenueTracker
import screen.ScreenObserver
import service.CoreService
import app.shortcut.ShortcutHelper
import startup.DefaultProgressController
import DravoZa.ProgressCallback
import DravoZa.ProgressController
import startup.ReferrerChecker
import DravoZa.SplashViewModel
import state.AppState
import storage.StorageProvider
import app.alnolix.AlnoLixLoader
import systembar.SystemBars
import task.TaskCenter
import views.ViewUtils

import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.SystemClock
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 通用启动页，驱动进度动画并调度开屏广告
 */
open class SplashActivity : BaseActivity(), SplashAdListener, ProgressCallback {

    // 页面 ViewModel
    override val pageInfo: SplashViewModel by viewModels()

    override val binding: ActivitySplashBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    // 记录广告加载开始时间
    private var loadStartTime = 0L
    // 补充开屏广告触发时间
    private var adShowTime = 0L
    // 是否已经结束启动流程
    private var splashEnded = false
    // 是否可以展示广告
    private var canShowAd = false
    // 是否已开始监听事件
    private var observing = false
    // 广告信息缓存
    private var adData: AdFlyweight? = null

    // 广告位：不同启动场景使用不同广告位
    val adType by lazy {
        when {
            pageInfo.canShowSplash -> if (AppVariant.current() == StringCipher.decrypt("", "")) 1014 else 1010
            pageInfo.coldLaunch -> 1012
            else -> 1011
        }
    }

    // 补充开屏广告位
    val extraAdType by lazy { AdConfig.extraSplashAdType() }

    // 是否允许加载广告
    val adEnabled by lazy { intent.getBooleanExtra(StringCipher.decrypt("", ""), true) }

    // 广告加载状态
    val adLoadingState by lazy { MutableStateFlow(true) }

    // 通知来源标识
    val source: String? by lazy { intent.getStringExtra(StringCipher.decrypt("", "")) }

    // 通知 id，用于区分是否从推送进入
    val notificationId by lazy { intent.getIntExtra(StringCipher.decrypt("", ""), 0) }

    // 进度与广告展示协调控制器
    private val splashAdController: ProgressController by lazy {
        createAdController()
    }

    private val policyDialog: PolicyDialog by lazy { PolicyDialog() }

    private val privacyPolicyDialog: PrivacyPolicyDialog by lazy { PrivacyPolicyDialog() }

    // 广告展示容器
    val adWrapper: AdContainer by lazy { AdContainer() }

    // 当前渠道标识
    private var sourceTag: String = ""

    // 广告最长等待时长
    private val maxWaitMillis = 10000L

    // 需要申请的权限
    private val permissions = arrayOf(StringCipher.decrypt("", ""))

    // 子类可重写，默认展示启动页素材
    open fun shouldShowSplash(): Boolean = true

    // 广告可展示后的回调，由子类用于触发后续流程
    open fun onAdFlowReady() {}

    // 进度更新
    override fun onProgress(progress: Int, repeatTimes: Int) {
        binding.progressBar.setProgress(progress)
        // 更新进度文案
        if (sourceTag.isNotEmpty()) {
            binding.progressText.setText(sourceTag + " " + progress + "%")
        } else if (AdConfig.isEnabled() && !EmulatorDetector.isEmulator()) {
            binding.progressText.setText(getString(R.string.splash_loading_alt, progress))
        } else {
            binding.progressText.setText(getString(R.string.splash_loading, progress))
        }
    }

    // 广告点击上报
    override fun onAdClick() {
        EventTracker.trackAdClick("${eventPrefix}_splash_ad_click")
    }

    // 广告展示
    override fun onAdShow() {
        pageInfo.cancelTimeout()
        TaskCenter.onSplashAdShown()
        EventTracker.trackAdShow("${eventPrefix}_splash_ad_show")
    }

    // 广告展示失败后继续流程
    override fun onAdError(adError: AdError) {
        pageInfo.cancelTimeout()
        observeSplashState()
    }

    // 广告关闭后继续流程
    override fun onAdClosed(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        ViewUtils.hideView(binding.closeButton)
        EventTracker.trackAdClose("${eventPrefix}_splash_ad_close")

        observeSplashState()
    }

    // 页面埋点名称
    override val screenName: String
        get() = StringCipher.decrypt(
            if (pageInfo.canShowSplash) "" else if (pageInfo.coldLaunch) "" else "",
            ""
        )

    // 页面初始化：处理通知来源、启动事件监听并记录安装来源
    override fun initialize() {
        SystemBars.setFullScreen(this, true)
        AppState.splashPending = false
        val decorView = window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        Logger.tag(StringCipher.decrypt("", ""))
            .d("referNotificationId:$notificationId, distribution:$source")
        if (notificationId != 0) {
            Logger.tag(StringCipher.decrypt("", "")).d("launcher cancel:$notificationId")
            NotificationManagerCompat.from(this).cancel(notificationId)
            EventTracker.track("${screenName}_click_notification_$source")
            EventTracker.track("${screenName}_click_notification")
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                requestNotificationPermission()
            }
        }
        lifecycleScope.launch {
            // 未同意协议时稍作等待
            if (!ConsentManager.agreementFlow().value) {
                delay(2000L)
            }
            observeAdState()
        }
        if (ReferrerChecker.isFromMarket(referrer)) {
            EventTracker.track("${screenName}_from_market")
            StorageProvider.get().ensureInit()
            LaunchPrefs.setInstallSource(StringCipher.decrypt("", ""))
        } else if (source != null) {
            EventTracker.track("${screenName}_from_$source")
            StorageProvider.get().ensureInit()
            LaunchPrefs.setInstallSource(source)
        } else if (pageInfo.coldLaunch) {
            StorageProvider.get().ensureInit()
            LaunchPrefs.setInstallSource(StringCipher.decrypt("", ""))
        }
        // 启动页屏蔽返回键
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }

    // 生命周期结束时释放资源
    override fun onDestroy() {
        super.onDestroy()

        splashAdController.onDestroy()

        PriceLevelManager.release()
    }

    // 权限回调后上报用户授权结果
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            // 是否授予通知权限
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已授予通知权限
                Logger.tag(StringCipher.decrypt("", "")).d(StringCipher.decrypt("", ""))
                EventTracker.track("${screenName}_granted_notification_permission")
            } else {
                // 未授予通知权限
                Logger.tag(StringCipher.decrypt("", "")).d(StringCipher.decrypt("", ""))
                EventTracker.track("${screenName}_denied_notification_permission")
            }
        }
    }


    /**
     * 监听页面事件，只注册一次
     */
    suspend fun observeAdState() {
        // 避免重复观察
        if (observing) return
        observing = true

        RemoteConfig.fetchConfig()

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pageInfo.eventFlow().collect(EventCollector(this@SplashActivity))
            }
        }
        // 广告可展示后通知子类继续业务流程
        onAdFlowReady()
    }

    /**
     * 创建当前页面使用的进度控制器，子类可替换不同业务控制器
     */
    open fun createAdController(): ProgressController {
        return DefaultProgressController(this, this)
    }

    // 页面埋点前缀
    val eventPrefix: String
        get() = if (source == StringCipher.decrypt("", "")) StringCipher.decrypt("", "") else screenName

    fun isCanShowAd(): Boolean = canShowAd

    fun setCanShowAd(canShowAd: Boolean) {
        this.canShowAd = canShowAd
    }

    fun getSourceTag(): String = sourceTag

    fun setSourceTag(tag: String) {
        this.sourceTag = tag
    }

    fun setSplashEnded(ended: Boolean) {
        this.splashEnded = ended
    }

    fun isSplashEnded(): Boolean = splashEnded

    fun isSpecialDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return StringCipher.decrypt("", "").equals(manufacturer, ignoreCase = true) ||
            StringCipher.decrypt("", "").equals(manufacturer, ignoreCase = true) ||
            Build.MODEL.contains(StringCipher.decrypt("", ""), ignoreCase = true)
    }

    // 校验当前包名与广告位是否匹配
    fun isInstallValid(): Boolean {
        val packages = listOf(
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", "")
        )
        val isFirstPackage = packageName == packages[0]
        val isSecondPackage = packageName == packages[1]
        val isThirdPackage = packageName == packages[2]
        val isSplashType = adType == 1010 || adType == 1014
        val isUnknownPackage = !isSecondPackage && !isThirdPackage && !isFirstPackage
        val isSplashOnOtherPackage = isSplashType && !isFirstPackage
        val isOtherOnFirstPackage = !isSplashType && isFirstPackage
        val isVariant = AppVariant.current() == StringCipher.decrypt("", "")
        if (isVariant && isFirstPackage && isSplashType) {
            preloadInstallAd()
        }
        return if (isVariant) {
            isUnknownPackage || isSplashOnOtherPackage || isOtherOnFirstPackage
        } else {
            !isSecondPackage && !isThirdPackage || isSplashType
        }
    }

    fun setupAdPage() {
        Logger.tag(StringCipher.decrypt("", "")).d(StringCipher.decrypt("", ""))
        StorageProvider.get().ensureInit()
        if (LaunchPrefs.isFullModeEnabled() && !EmulatorDetector.isEmulator()) {
            setupBannerStyle()
            if (shouldShowSplash()) {
                // 从通知进入时按来源切换启动页素材
                if (notificationId != 0) {
                    when {
                        source?.contains(StringCipher.decrypt("", "")) == true -> {
                            binding.bgImage.setImageResource(com.zenletec.mobile.ui.recall.R.drawable.recall_splash_logo)
                            ViewUtils.hideView(binding.overlay)
                            binding.progressBar.setStartColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setEndColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
                            sourceTag = StringCipher.decrypt("", "")
                        }
                        source?.contains(StringCipher.decrypt("", "")) == true ||
                            source?.contains(StringCipher.decrypt("", "")) == true -> {
                            binding.bgImage.setBackgroundResource(com.zenletec.mobile.ui.recall.R.drawable.recall_splash_bg)
                            binding.bgImage.setImageResource(0)
                            ViewUtils.hideView(binding.overlay)
                            binding.progressBar.setStartColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setEndColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
                            sourceTag = StringCipher.decrypt("", "")
                        }
                        source?.contains(StringCipher.decrypt("", "")) == true -> {
                            binding.bgImage.setBackgroundResource(com.zenletec.mobile.ui.recall.R.drawable.recall_splash_bg_alt)
                            binding.bgImage.setImageResource(0)
                            ViewUtils.hideView(binding.overlay)
                            binding.progressBar.setStartColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setEndColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
                            sourceTag = StringCipher.decrypt("", "")
                        }
                        source?.contains(StringCipher.decrypt("", "")) == true ||
                            source?.contains(StringCipher.decrypt("", "")) == true -> {
                            binding.bgImage.setBackgroundResource(com.zenletec.mobile.ui.recall.R.drawable.recall_splash_bg_feature)
                            binding.bgImage.setImageResource(0)
                            ViewUtils.hideView(binding.overlay)
                            binding.progressBar.setStartColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setEndColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
                            sourceTag = StringCipher.decrypt("", "")
                        }
                        source?.contains(StringCipher.decrypt("", "")) == true ||
                            source?.contains(StringCipher.decrypt("", "")) == true -> {
                            binding.bgImage.setBackgroundResource(com.zenletec.mobile.ui.recall.R.drawable.recall_splash_bg_feature)
                            binding.bgImage.setImageResource(0)
                            ViewUtils.hideView(binding.overlay)
                            binding.progressBar.setStartColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setEndColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
                            sourceTag = StringCipher.decrypt("", "")
                        }
                        source?.contains(StringCipher.decrypt("", "")) == true ||
                            source?.contains(StringCipher.decrypt("", "")) == true ||
                            source?.contains(StringCipher.decrypt("", "")) == true -> {
                            binding.bgImage.setBackgroundResource(com.zenletec.mobile.ui.recall.R.drawable.recall_splash_bg_tool)
                            binding.bgImage.setImageResource(0)
                            ViewUtils.hideView(binding.overlay)
                            binding.progressBar.setStartColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setEndColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
                            sourceTag = if (source?.contains(StringCipher.decrypt("", "")) == true) {
                                StringCipher.decrypt("", "")
                            } else if (source?.contains(StringCipher.decrypt("", "")) == true) {
                                StringCipher.decrypt("", "")
                            } else {
                                StringCipher.decrypt("", "")
                            }
                        }
                        source?.contains(StringCipher.decrypt("", "")) == true ||
                            source?.contains(StringCipher.decrypt("", "")) == true -> {
                            binding.bgImage.setBackgroundResource(com.zenletec.mobile.ui.recall.R.drawable.recall_splash_bg_task)
                            binding.bgImage.setImageResource(0)
                            ViewUtils.hideView(binding.overlay)
                            binding.progressBar.setStartColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setEndColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
                            sourceTag = StringCipher.decrypt("", "")
                        }
                        source?.contains(StringCipher.decrypt("", "")) == true ||
                            source?.contains(StringCipher.decrypt("", "")) == true -> {
                            binding.bgImage.setBackgroundResource(com.zenletec.mobile.ui.recall.R.drawable.recall_splash_bg_notice)
                            binding.bgImage.setImageResource(0)
                            ViewUtils.hideView(binding.overlay)
                            binding.progressBar.setStartColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setEndColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressBar.setBackgroundColor(Color.parseColor(StringCipher.decrypt("", "")))
                            binding.progressText.setTextColor(Color.parseColor(StringCipher.decrypt("", "")))
                            sourceTag = StringCipher.decrypt("", "")
                        }
                    }
                }

                ViewCompat.animate(binding.contentView)
                    .alpha(1.0f)
                    .setDuration(400L)
                    .start()
            }
            TaskCenter.getInstance()
            RevenueTracker.start()
            PriceLevelManager.prefetch(lifecycleScope, null)

            // 屏幕监听
            ScreenObserver.startObserving()

            if (ChannelManager.getChannel() != StringCipher.decrypt("", "")) {
                startAdService()
            }
            OverlayManager.register(application)
        } else {
            setupBannerStyle()
        }

        if (pageInfo.shouldTriggerAd(adEnabled)) {
            EventTracker.trackAdTrigger("${eventPrefix}_splash_ad_trigger")

            // 先拉取广告策略再加载广告
            if (pageInfo.canShowSplash || pageInfo.coldLaunch) {
                AlnoLixLoader.loadStrategy(
                    onSuccess = {
                        EventTracker.trackAdTrigger("${screenName}_ad_strategy_success")
                        loadAd()
                    },
                    onFailed = {
                        EventTracker.trackAdTrigger("${screenName}_ad_strategy_failed")
                        loadAd()
                    }
                )
            } else {
                loadAd()
            }
        } else {
            if (pageInfo.canShowSplash || pageInfo.coldLaunch) {
                AlnoLixLoader.loadStrategy({}, {})
            }
            // 直接跳转首页
            jumpToMain()
        }
    }

    /**
     * 开屏广告加载完成后的后续处理
     */
    fun showSplashAd(adFlyweight: AdFlyweight? = null) {
        if (adType != 1010 && adType != 1014 || adFlyweight == null) {
            waitForMinDelay {
                preloadFollowUpAd()
            }
        } else {
            PriceLevelManager.updatePriceLevel(
                RevenueTracker.currentRevenue(),
                adFlyweight is AbstractMediationLoader
            ) { _ ->
                waitForMinDelay {
                    preloadFollowUpAd()
                }
            }
        }
    }

    /**
     * 按需加载补充开屏广告，结束后执行回调
     */
    private fun waitForMinDelay(onEnd: () -> Unit) {
        if (pageInfo.shouldShowSplashAd(adEnabled)) {
            lifecycleScope.launch {
                val elapsed = SystemClock.elapsedRealtime() - loadStartTime

                // 至少等待 2 秒
                delay((maxWaitMillis - elapsed).coerceAtLeast(2000L))
                EventTracker.trackAdTrigger("${eventPrefix}_extra_splash_ad_trigger")

                adShowTime = SystemClock.elapsedRealtime()

                AdLoader.getInstance().loadAd(
                    extraAdType,
                    listener = object : AdLoadListener {
                        override fun onAdLoaded(adFlyweight: AdFlyweight) {
                            adLoadingState.value = false
                            onEnd()
                        }

                        override fun onAdError() {
                            adLoadingState.value = false
                            onEnd()
                        }
                    },
                    scope = lifecycleScope
                )
            }
        } else {
            adLoadingState.value = false
            onEnd()
        }
    }

    /**
     * 加载开屏广告
     */
    private fun loadAd() {
        loadStartTime = SystemClock.elapsedRealtime()

        AdLoader.getInstance().loadAd(
            adType,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    EventTracker.trackAdLoad("${eventPrefix}_splash_ad_load_success")

                    if (ShortcutHelper.isSupported() && StringCipher.decrypt("", "") == source) {
                        AdLoader.getInstance().preload(1020)
                    }
                    lifecycleScope.launch {
                        adData = adFlyweight
                    }
                    // 展示广告
                    showSplashAd(adFlyweight)
                }

                // 加载错误
                override fun onAdError() {
                    EventTracker.trackAdLoad("${eventPrefix}_splash_ad_load_fail")

                    splashAdController.finish()

                    pageInfo.cancelTimeout()

                    showSplashAd()
                    observeSplashState()
                }
            },
            scope = lifecycleScope
        )
    }

    open fun onPrepareNavigation() {}

    open fun onExtraAdShown() {}

    private fun preloadFollowUpAd() {
        if (AdConfig.isEnabled() && !EmulatorDetector.isEmulator() && !AdRestriction.isRestricted()) {
            AdLoader.getInstance().preload(1021)
        }
    }

    // 预加载后续页面使用的广告
    open fun preloadExitAds() {
        if (AdConfig.isEnabled() && !EmulatorDetector.isEmulator() && !AdRestriction.isRestricted()
            && RevenueTracker.isQualified()
        ) {
            if (AppVariant.current() == StringCipher.decrypt("", "")) {
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    delay((maxWaitMillis - (SystemClock.elapsedRealtime() - adShowTime)).coerceAtLeast(0L))
                    AdLoader.getInstance().preload(1026)
                    AdLoader.getInstance().preload(2005)
                }
            } else {
                AdLoader.getInstance().preload(2001)
            }
        }
    }

    fun preloadInstallAd() {
        AdLoader.getInstance().preload(1023)
    }

    private fun requestNotificationPermission() {
        val logger = Logger.tag(StringCipher.decrypt("", ""))
        StorageProvider.get().ensureInit()
        logger.i(LaunchPrefs.shouldRequestNotificationPermission().toString())
        StorageProvider.get().ensureInit()
        if (LaunchPrefs.shouldRequestNotificationPermission()) {
            ActivityCompat.requestPermissions(this, permissions, 1001)
        }
    }

    open fun createService(): Service = CoreService()

    // 启动常驻服务，8.0 及以上使用前台服务
    open fun startAdService() {
        val intent = Intent(this, createService().javaClass)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.tag(StringCipher.decrypt("", "")).d(StringCipher.decrypt("", ""))
            Logger.tag(StringCipher.decrypt("", "")).d(StringCipher.decrypt("", ""))
            EventTracker.track("${screenName}_start_foreground_service")
            startForegroundService(intent)
        } else {
            Logger.tag(StringCipher.decrypt("", "")).d(StringCipher.decrypt("", ""))
            EventTracker.track("${screenName}_start_service")
            startService(intent)
        }
    }

    // 设置进度条样式并启动进度
    fun setupBannerStyle() {
        if (AdConfig.isEnabled() && !EmulatorDetector.isEmulator()) {
            val layoutParams = binding.progressBar.layoutParams
            layoutParams.height = resources.getDimension(R.dimen.splash_progress_height_alt).toInt()
            binding.progressBar.layoutParams = layoutParams
            binding.progressBar.setStartColor(resources.getColor(R.color.splash_progress_start_alt))
            binding.progressBar.setEndColor(resources.getColor(R.color.splash_progress_end_alt))
            binding.progressBar.setCornerRadius(resources.getDimension(R.dimen.splash_progress_radius_alt))
            binding.progressBar.setTrackColors(
                resources.getColor(R.color.splash_progress_track_start_alt),
                resources.getColor(R.color.splash_progress_track_end_alt)
            )
        } else {
            val layoutParams = binding.progressBar.layoutParams
            layoutParams.height = resources.getDimension(R.dimen.splash_progress_height).toInt()
            binding.progressBar.layoutParams = layoutParams
            binding.progressBar.setStartColor(resources.getColor(R.color.splash_progress_start))
            binding.progressBar.setEndColor(resources.getColor(R.color.splash_progress_end))
            binding.progressBar.setCornerRadius(resources.getDimension(R.dimen.splash_progress_radius))
            binding.progressBar.setTrackColors(
                resources.getColor(R.color.splash_progress_track_start),
                resources.getColor(R.color.splash_progress_track_end)
            )
        }
        ViewUtils.showView(binding.progressBar)
        binding.progressBar.setProgressDuration(splashAdController.progressDuration())
        splashAdController.start(true)
    }

    // 等待广告流程结束后跳转
    private fun observeSplashState() {
        ViewUtils.showView(binding.loadingView)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                SplashStateLoader(this@SplashActivity).load()
            }
        }
    }

    open fun onSplashFinished() {}

    // 结束启动流程
    open fun jumpToMain() {
        splashEnded = true
        EventTracker.track("${screenName}_end")
        lifecycleScope.launch {
            delay(200L)
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                preloadExitAds()
                finish()
            }
        }
    }

    open fun showGuide() {
        val options = GuideOptions()
        options.enabled = false
        GuideLauncher.show(this, options, this)
    }

    /** Reports that the app started, and that the splash asks for its ad. */
    fun reportAppStart() = EventTracker.track("${screenName}_app_start")

    fun reportAdRequest() = EventTracker.reportAdRequest("${screenName}_ad_request")

    // The steps above under the names the launch-state collector (EventCollector) calls them by
    fun onSplashResume() = reportAppStart()
    fun onSplashStop() = reportAdRequest()
    fun onSplashPause() = showGuide()

    /** Asks for the phone permission once the terms are agreed, unless it is granted. */
    fun requestPhonePermission() {
        val phone = android.Manifest.permission.READ_PHONE_STATE
        if (checkSelfPermission(phone) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(phone), 1002)
        }
    }

    /** Android has no run-time permission for ad tracking (its ad id permission is granted at install): nothing to ask. */
    fun requestTrackingPermission() {}

    companion object {
        fun accessSetupAdPage(activity: SplashActivity) = activity.setupAdPage()

        /** The policy dialog that asks first, and the privacy dialog that asks again after a refusal. */
        fun accessAdLoader(activity: SplashActivity) = activity.policyDialog
        fun accessAdCallback(activity: SplashActivity) = activity.privacyPolicyDialog
    }
}
