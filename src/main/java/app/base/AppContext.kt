/*
 * Serves as the base activity that subclasses extend by supplying a screen name, a view binding,
 * page info and view setup. onCreate applies an optional theme taken from the launching intent,
 * sets the binding root as content, fixes the orientation, forwards a prefixed shortcut name to
 * ShortcutHelper, and calls initViews last. The lifecycle and back callbacks report create, show,
 * hide and back events through EventTracker whenever isAnalyticsEnabled is true. The hide event
 * also carries the time since the last resume. Three dialog fragments, one each for hint, progress
 * and info, are built lazily once per activity and shared by the show and dismiss helpers, which
 * check isAdded first.
 */
package app.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import PelteZo.EventTracker
import app.config.FeatureConfig
import app.bridge.context.hasHiddenStyleFlag
import events.EventNameBuilder
import app.progress.HintDialogFragment
import app.progress.ProgressDialogFragment
import app.progress.ProgressOverlayFragment
import app.progress.RemittingDialog
import strings.StringDecoder as StringCipher
import app.shortcut.ShortcutHelper
import app.widget.ActionWidget
import com.app.mobile.ui.core.getRegionCode

abstract class AppContext : AppCompatActivity() {
    companion object {
        /** Key of the session id in the key-value store. */
        const val SESSIONID = "session_id"
    }

    /**
     * Elapsed-realtime stamp set in onResume; onPause subtracts it to get the visible time, e.g. a
     * resume at 10000 ms and a pause at 13500 ms report 3500 ms.
     */
    private var resumeTime = 0L

    /**
     * Read once from the launching intent; 0 when the extra is absent, which onCreate treats as no
     * theme override.
     */
    private val lazyThemeRes by lazy {
        intent.getIntExtra(StringCipher.decrypt("", ""), 0)
    }

    /**
     * One hint fragment is reused by every showHint variant, so a new text replaces the old one
     * instead of adding a second dialog.
     */
    private val lazyHintDialog by lazy {
        HintDialogFragment()
    }

    private val lazyProgressDialog by lazy {
        // The progress variant is chosen once, at first use, by comparing getRegionCode with a
        // fixed code; a later region change does not swap it.
        if (getRegionCode() == StringCipher.decrypt("", "")) {
            ProgressOverlayFragment()
        } else
            ProgressDialogFragment()
    }

    private val lazyInfoDialog by lazy {
        RemittingDialog()
    }

    // ----------------- 生命周期 ----------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so that views inflated
        // from the binding pick it up.
        if (getThemeRes() != 0) {
            ActionWidget.applyTheme(this, getThemeRes())
        }
        window.decorView
        super.onCreate(savedInstanceState)
        // The event name is built from the subclass's screen name and a fixed suffix, so
        // getScreenName must already be usable during onCreate.
        if (isAnalyticsEnabled()) {
            EventTracker.reportCreate(
                EventNameBuilder.build(
                    getScreenName(),
                    "_create",
                )
            )
        }
        // getBinding is called before initViews, so subclasses must have their binding ready here
        // and can rely on its views inside initViews.
        setContentView(getBinding().root)

        // 设置横竖屏
        applyOrientation()
        val shortcutName = intent.getStringExtra(StringCipher.decrypt("", ""))
        // A null extra fails the == true check and is skipped; only a name with the expected
        // prefix counts, and the prefix is stripped before ShortcutHelper receives it.
        if (shortcutName?.startsWith(StringCipher.decrypt("", "")) == true) {
            ShortcutHelper.onShortcutClicked(this, shortcutName.removePrefix(StringCipher.decrypt("", "")))
        }

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // FLAG_SECURE is set or cleared on every resume, so the window follows
        // FeatureConfig.FEATURE_TOGGLE each time the screen comes back.
        if (FeatureConfig.FEATURE_TOGGLE) {
            // 防止截屏/录屏/预览缩略图
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        resumeTime = SystemClock.elapsedRealtime()
        if (isAnalyticsEnabled()) {
            EventTracker.reportShow(
                EventNameBuilder.build(
                    getScreenName(),
                    "_show"
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // The duration covers only the span since the latest onResume, since resumeTime is
        // overwritten on each resume.
        if (isAnalyticsEnabled()) {
            EventTracker.reportHide(
                EventNameBuilder.build(
                    getScreenName(),
                    "_hide"
                ), SystemClock.elapsedRealtime() - resumeTime
            )
        }
    }

    /**
     * 处理返回键事件
     *
     * 当用户按下返回键时调用此方法
     * 首先会调用父类的返回键处理逻辑，如果允许统计上报，则会使用埋点工具上报用户的返回事件
     */
    override fun onBackPressed() {
        // The back event is reported after the default handling, so it is sent even when that
        // handling finishes the activity.
        super.onBackPressed()
        if (isAnalyticsEnabled()) {
            EventTracker.reportBack(
                EventNameBuilder.build(
                    getScreenName(), "_back"
                )
            )
        }
    }

    // --------------- 子类必须实现的方法 ----------------------------------------------
    /**
     * 获取当前屏幕的名称
     *
     * 此方法用于标识当前Activity所代表的屏幕名称，用于拼接统计上报的事件名
     *
     * @return 屏幕名称字符串，用于标识当前屏幕
     */
    abstract fun getScreenName(): String

    /**
     * 抽象方法：初始化视图组件
     *
     * 此方法应在子类中实现，在 onCreate 末尾调用，用于视图的初始化工作
     */
    abstract fun initViews()

    /**
     * 获取绑定的视图对象
     *
     * @return 返回与当前Activity关联的ViewBinding对象，其根视图作为页面内容
     */
    abstract fun getBinding(): ViewBinding

    /**
     * 获取页面信息
     *
     * 此方法必须由子类实现
     *
     * @return 返回一个ResourceViewModel对象
     */
    abstract fun getPageInfo(): ResourceViewModel

    // ---------------- 可选重写 -----------------------------------
    /**
     * 是否启用数据分析功能
     *
     * 控制生命周期和返回事件是否上报统计
     *
     * @return Boolean 返回布尔值，true表示启用数据分析，false表示不启用
     */
    open fun isAnalyticsEnabled(): Boolean {
        // On by default; a subclass returning false silences the create, show, hide and back
        // reports together.
        return true
    }

    /**
     * 设置状态栏样式
     *
     * @param dark 是否使用浅色状态栏外观（深色图标），默认为false
     * @param fitSys 是否启用适应系统窗口插图的模式，默认为false，表示不适应系统窗口插图
     *
     * 此函数将状态栏设为透明并显示，同时设置其外观
     */
    fun setStatusBarStyle(dark: Boolean = false, fitSys: Boolean = false) {
        // 根据fitSys参数设置窗口插图模式
        val win = window
        // With fitSys false, content draws behind the transparent status bar, so layouts must
        // handle that inset themselves.
        WindowCompat.setDecorFitsSystemWindows(win, fitSys)
        // 设置状态栏背景颜色为透明
        win.statusBarColor = Color.TRANSPARENT
        // 获取窗口插图控制器，用于控制状态栏的显示
        val controller = WindowCompat.getInsetsController(win, win.decorView)
        // 确保状态栏可见
        controller?.show(WindowInsetsCompat.Type.statusBars())
        // 根据dark参数设置状态栏的外观为浅色或深色
        controller?.isAppearanceLightStatusBars = dark
    }

    /**
     * 获取当前页面的方向
     *
     * @return 方向常量，默认竖屏
     */
    open fun orientationMode(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * 按 orientationMode 设置当前页面方向
     *
     * Android 8.0 (API 26) 上 hasHiddenStyleFlag 为真时不设置方向
     */
    private fun applyOrientation() {
        // Only API level 26 exactly is checked; there, when hasHiddenStyleFlag is true, no
        // orientation is requested and the declared one stays.
        if (Build.VERSION.SDK_INT == 26 && hasHiddenStyleFlag()) {
            return
        }
        requestedOrientation = orientationMode()
    }

    open fun isImmersiveMode(): Boolean {
        return false
    }

    // --------------- 公共方法 ----------------------------------------------

    /**
     * 显示进度对话框
     *
     * 此方法用于在需要显示进度时，向用户显示一个进度对话框。
     * 它使用了Fragment作为进度对话框的载体。
     */
    fun showProgressDialog() {
        // 避免重复添加进度对话框
        if (!getProgressDialog().isAdded) {
            getProgressDialog().show(
                supportFragmentManager, StringCipher.decrypt("", "")
            )
        }
    }

    /**
     * 取消显示进度对话框
     *
     * 此方法的作用是在不需要显示进度指示器时，取消正在显示的对话框
     * 它首先检查对话框是否已添加到活动中，如果已添加，则取消显示
     * 使用dismissAllowingStateLoss，在Activity的状态保存之后也允许取消对话框
     */
    fun dismissProgressDialog() {
        // 取消正在显示的进度对话框
        if (getProgressDialog().isAdded) {
            // 取消显示操作，允许状态丢失
            getProgressDialog().dismissAllowingStateLoss()
        }
    }

    /**
     * Returns the shared base type so callers do not depend on which progress variant the region
     * check picked.
     */
    fun getProgressDialog(): BaseBindingDialogFragment<out ViewBinding> {
        return lazyProgressDialog
    }

    fun getThemeRes(): Int {
        return lazyThemeRes;
    }

    /**
     * 显示提示对话框 ResID 版本
     *
     * 此方法用于显示一个提示对话框，该对话框的文本内容由传入的资源ID（hintTextRes）决定
     * 它通过将资源ID解析为字符串，然后调用另一个showHint方法来实现提示文本的显示
     *
     * @param hintTextRes 提示文本的资源ID，通常从字符串资源中获取
     */
    fun showHintResource(hintTextRes: Int) {
        showHintResourceIn(hintTextRes, supportFragmentManager)
    }

    /**
     * 显示提示对话框 ResID 版本
     * 支持FragmentManager
     * @param hintTextRes 提示文本的资源ID
     * @param fragmentManager FragmentManager
     */
    fun showHintResourceIn(hintTextRes: Int, fragmentManager: FragmentManager) {
        // The id is resolved with this activity's resources before delegating, so an unknown id
        // fails here rather than in the dialog.
        val hintText = getString(hintTextRes)
        showHintIn(hintText, fragmentManager)
    }

    /**
     * 显示提示对话框 string 版本
     *
     * 该函数用于展示一个提示对话框，用来向用户展示一些提示信息
     * 它接受一个可选的hintText参数，默认值为空字符串，用于指定要显示的提示文本内容
     *
     * @param hintText 提示文本，默认为空字符串
     */
    fun showHint(hintText: String = "") {
        showHintIn(hintText, supportFragmentManager)
    }

    /**
     * 显示提示对话框
     *
     * 设置提示文本，如果提示对话框片段没有被添加到Activity中，则显示该提示对话框
     *
     * @param hintText 需要显示的提示文本，默认为空字符串
     * @param fragmentManager 需要使用的FragmentManager
     */
    fun showHintIn(hintText: String = "", fragmentManager: FragmentManager) {
        // 设置提示文本
        getHintDialog().setHintText(hintText)
        // The text is set before the isAdded check, so calling this while the hint is already
        // showing only updates its text and shows no second copy.
        val tag = StringCipher.decrypt("", "")
        fragmentManager.findFragmentByTag(tag)
        if (!getHintDialog().isAdded) {
            // 显示对话框
            getHintDialog().show(fragmentManager, tag)
        }
    }

    /**
     * 取消显示提示对话框
     */
    fun dismissHintDialog() {
        if (getHintDialog().isAdded && getHintDialog().isAdded) {
            getHintDialog().dismissAllowingStateLoss()
        }
    }

    /** 宿主的对话框、片段请求关闭提示对话框（广告加载完成或失败时） */
    fun onHostDismiss() = dismissHintDialog()

    /**
     * This method and the two dismiss aliases around it all route to dismissHintDialog, so the
     * rule for closing the hint lives in one place.
     */
    fun handleFragmentRequest() = dismissHintDialog()

    fun dismissHint() = dismissHintDialog()

    /**
     * 获取提示对话框
     *
     * 此方法用于获取应用程序中的提示对话框。提示对话框通常用于向用户显示一些重要的信息或引导用户完成某些操作。
     *
     * @return HintDialogFragment 提示对话框片段
     */
    fun getHintDialog(): HintDialogFragment {
        // 返回提示对话框实例
        return lazyHintDialog
    }

    /**
     * 显示信息对话框
     */
    fun showInfoDialog() {
        // 检查信息对话框是否已经添加到Activity中，避免重复添加
        if (!getInfoDialog().isAdded) {
            // 显示信息对话框，通过supportFragmentManager管理Fragment
            getInfoDialog().show(supportFragmentManager, StringCipher.decrypt("", ""))
        }
    }

    /**
     * 获取信息对话框实例
     *
     * @return 返回RemittingDialog对象
     */
    fun getInfoDialog(): RemittingDialog {
        // Returns the same instance on every call; it is created on first use, so its isAdded
        // state carries across showInfoDialog calls.
        return lazyInfoDialog
    }
}
