/*
 * Shows a launch screen with a progress bar, then either goes straight to the main screen or first
 * loads and shows an ad, moving on once the ad closes. initViews reports a screen-shown event,
 * starts the progress timer and checks three conditions; if any of them fails, it finishes the
 * timer and leaves at once. Otherwise it asks AdLoader for an ad. On load it waits for the resumed
 * state, shows the ad in the container and finishes the timer, and the close callback navigates.
 * On a load failure it finishes the timer and navigates. launchMainAndFinish waits 300 ms, starts
 * a task with the main screen at the bottom and ExitAdActivity on top, then finishes this
 * activity.
 */
package app.splash

import ad.cache.AdEventListener
import ad.cache.AdPadding
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import analytics.AdReportBridge
import app.ads.EmulatorCheck
import app.base.AppContext
import app.base.ResourceViewModel
import app.bridge.device.DeviceInfo
import app.promo.ui.AdEligibility
import databinding.ActivitySplash3Binding as AdListener
import events.EventNameBuilder
import GarteVik.ExitAdActivity
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.main.MainActivity
import DravoZa.ProgressCallback
import startup.DefaultProgressController as ProgressTimer
import strings.StringDecoder as Strings
import PelteZo.EventTracker
import display.WindowUtils
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 启动页
 */
class SplashActivity3 : AppContext(), ProgressCallback {
    
    // 3. 注入ViewModel
    private val viewModel: ResourceViewModel by viewModels()
    
    // 4. ViewBinding - 使用懒加载
    @get:JvmName("screenBinding")
    private val binding: AdListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Inflated once, on first access, under a lock; getBinding, onProgress and the ad
        // callbacks all share this one instance.
        AdListener.inflate(layoutInflater)
    }

    /**
     * The first call here triggers the lazy inflation above.
     */
    override fun getBinding() = binding
    
    // 5. 进度计时器委托
    private val presenter by lazy { ProgressTimer(this, this) }
    
    // 6. 全屏沉浸模式
    override fun isImmersiveMode(): Boolean = true

    // 7. 进度更新回调
    override fun onProgress(progress: Int, repeatTime: Int) {
        // The timer reports back here because the activity passed itself as the callback;
        // repeatTime is ignored, and the value goes to the bar unclamped, so the bar's own max
        // bounds it.
        binding.progressBar.progress = progress
    }
    
    // 8. 页面标识
    override fun getScreenName(): String = Strings.get("", "")
    
    // 9. 页面ViewModel
    @get:JvmName("screenPageInfo")
    private val pageInfo: ResourceViewModel
        get() = viewModel

    /**
     * Returns the same instance as the private pageInfo getter; viewModels() creates it on first
     * access and keeps it for the activity's lifetime.
     */
    override fun getPageInfo() = viewModel
    
    /**
     * Reporting, system bar, title and the back block all come before the timer starts, and the
     * timer starts before the branch, so both the skip path and the ad path have a running timer
     * to finish.
     */
    override fun initViews() {
        // 10. 上报页面显示事件
        EventTracker.reportEvent(
            EventNameBuilder.build(
                getScreenName(),
                intent.getStringExtra(Strings.get("", ""))
            )
        )

        // 14. 上报广告事件
        AdReportBridge.get().report()
        
        // 16. 记录设备信息
        DeviceInfo.record(Strings.get("", ""))
        
        // 17. 设置系统栏
        WindowUtils.setSystemBar(this, Color.WHITE, true)
        
        // 18. 设置标题
        binding.title.text = "${getString(R.string.splash_title)}"
        
        // 19. 禁用返回键
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is enabled and does nothing, so back presses are swallowed; the screen
            // only closes through launchMainAndFinish.
            override fun handleOnBackPressed() {
                // 20. 空实现，禁用返回
            }
        })
        
        // 21. 启动进度条动画
        presenter.start(true)

        // A second report through the bridge. It runs after the timer starts and before the
        // eligibility check, so it happens on both the skip and the ad paths.
        AdReportBridge.get().report()
        // 22. 不满足广告展示条件时不显示广告
        if (!DeviceInfo.isFirstLaunch() || EmulatorCheck.isEmulator() || AdEligibility.isRestricted()) {
            // 23. 结束进度条动画
            // 24. 启动主页并关闭当前页
            presenter.finish()
            // The timer is finished before navigating, but the navigation itself still waits 300
            // ms inside launchMainAndFinish.
            launchMainAndFinish()
            // Returning here keeps the trigger event and the ad load from running on the skip
            // path.
            return
        }
        
        // 25. 上报触发广告展示事件
        EventTracker.reportEvent(
            EventNameBuilder.build(
                getScreenName(),
                "_ad_trigger"
            )
        )
        
        // 26. 加载广告
        AdLoader.get().load(
            // 29. 广告位1012
            1012,
            // 30. 设置加载监听器
            listener = object : AdLoadListener {
                // 31. 广告加载成功通知
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    // 32. 上报加载成功事件
                    EventTracker.reportLoadEvent(
                        EventNameBuilder.build(
                            getScreenName(),
                            "_load_success"
                        )
                    )
                    
                    // Runs right after the success event and before any lifecycle wait, so it is
                    // reported even if the activity is never resumed again.
                    AdLoader.get().report(1020)

                    // The load callback can arrive while the activity is paused. withResumed runs
                    // the block once, only in the RESUMED state, so the ad is never shown over
                    // another screen. Being in lifecycleScope, the wait is cancelled on destroy;
                    // then neither show nor presenter.finish runs here, and onDestroy releases the
                    // timer.
                    lifecycleScope.launch {
                        // 35. RESUMED状态时执行（一次）
                        this@SplashActivity3.lifecycle.withResumed {
                            // 36. 广告容器
                            val adContainer = binding.adContainer
                            // 38. 显示广告
                            adFlyweight.show(
                                this@SplashActivity3,
                                adContainer,
                                // 39. 广告事件回调
                                object : AdEventListener {
                                    // 42. 广告点击回调
                                    override fun onAdClick() {
                                        // 43. 上报点击事件
                                        EventTracker.reportUserEvent(
                                            EventNameBuilder.build(
                                                getScreenName(),
                                                "_ad_click"
                                            )
                                        )
                                    }

                                    // 40. 广告展示回调
                                    override fun onAdShow() {
                                        // 41. 上报展示事件
                                        EventTracker.reportPendingEvent(
                                            EventNameBuilder.build(
                                                getScreenName(),
                                                "_ad_show"
                                            )
                                        )
                                    }

                                    // 44. 广告错误回调
                                    override fun onAdError(adError: ApiError) {
                                        // 45. 上报展示失败事件
                                        EventTracker.reportPendingEvent(
                                            EventNameBuilder.build(
                                                getScreenName(),
                                                "_ad_show_fail"
                                            )
                                        )
                                    }
                                    
                                    // 46. 广告关闭回调
                                    override fun onAdClose(
                                        uuid: String, slotId: Int, platformId: Int, adId: String,
                                        price: Long, adActivityTime: Long, requestId: String
                                    ) {
                                        // Only uuid, adId and requestId from the callback are
                                        // forwarded, in the third, sixth and ninth positions;
                                        // slotId, platformId, price and adActivityTime are
                                        // dropped, and the other slots get empty literals.
                                        AdPadding.padsEmpty(
                                            "", "", uuid,
                                            "", "", adId, "",
                                            "", requestId
                                        )
                                        
                                        // 47. 上报关闭事件
                                        EventTracker.reportCloseEvent(
                                            EventNameBuilder.build(
                                                getScreenName(),
                                                "_ad_close"
                                            )
                                        )
                                        
                                        // 48. 跳转主页并关闭当前页
                                        this@SplashActivity3.launchMainAndFinish()
                                    }
                                }
                            )
                            
                            // 49. 结束进度条动画
                            presenter.finish()
                        }
                    }
                }

                // 50. 广告加载失败
                override fun onAdError() {
                    // 51. 上报加载失败事件
                    EventTracker.reportLoadEvent(
                        EventNameBuilder.build(
                            getScreenName(),
                            "_ad_load_fail"
                        )
                    )
                    
                    // 52. 结束进度条动画
                    presenter.finish()
                    
                    // 53. 跳转主页并关闭当前页
                    this@SplashActivity3.launchMainAndFinish()
                }
            },
            scope = lifecycleScope
        )
    }
    
    // 56. 构建主页面意图
    private fun createMainIntent(): Intent {
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they clear whatever task
        // holds MainActivity, so the main screen becomes its root.
        return Intent(this, MainActivity::class.java).apply {
            // 57. 在新任务中启动
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // 58. 清除任务栈中之前的Activity
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
    
    // 59. 跳转主页并关闭当前页
    private fun launchMainAndFinish() {
        // Tied to lifecycleScope, so if the activity is destroyed during the 300 ms delay, the
        // coroutine is cancelled and nothing is launched.
        lifecycleScope.launch {
            // 61. 延迟300ms
            delay(300)
            // 63. 创建任务栈构建器
            val taskStackBuilder = TaskStackBuilder.create(this@SplashActivity3)
            // 60. 创建主页面意图
            val mainIntent = createMainIntent()
            // 66. 创建退出广告页意图
            val exitAdIntent = Intent(this@SplashActivity3, ExitAdActivity::class.java).apply {
                // In the builder this intent is stacked above the main intent, so the user lands
                // on ExitAdActivity, and going back from it returns to MainActivity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // 64. 添加主页面作为父Activity
            taskStackBuilder.addNextIntent(mainIntent)
            // 65. 添加退出广告页作为子Activity
            taskStackBuilder.addNextIntent(exitAdIntent)
            // 67. 构建PendingIntent
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 68. API 31+ 使用FLAG_IMMUTABLE
                taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
            } else {
                // 69. 低版本使用FLAG_ONE_SHOT
                taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)
            }

            // 70. 发送PendingIntent，捕获取消异常
            try {
                // Both branches use request code 0. From API 31 a PendingIntent must declare its
                // mutability, hence FLAG_IMMUTABLE. Below that, FLAG_ONE_SHOT lets it be sent only
                // once. send() starts the whole built stack.
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                // After a cancellation the trace is printed and control falls through to finish(),
                // so this screen closes even when nothing was launched.
                e.printStackTrace()
            }
            // 72. 关闭当前页面
            finish()
        }
    }
    
    // 73. 页面销毁时清理资源
    override fun onDestroy() {
        // presenter is lazy, so this access creates the timer if nothing has touched it yet, and
        // then releases it.
        super.onDestroy()
        // 74. 释放进度条计时器
        presenter.onDestroy()
    }
}
