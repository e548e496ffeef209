package app.bridge.context

import PelteZo.EventTracker
import logging.Logger
import strings.StringDecoder
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import java.io.FileInputStream
import java.io.File
import java.util.concurrent.Executors
import java.util.regex.Pattern
import kotlinx.coroutines.asCoroutineDispatcher

object AppUtils {
    /** Clears this app's data (Android's own reset: the process ends, its files, databases and settings go). */
    fun clearAppData(context: Context) =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).clearApplicationUserData()

    val instance get() = this

    /** Sends the user to this app's settings page. */
    fun openAppSettings(context: Context) = startActivityForOwnPackage(context)

    /**
     * 获取用于协程的线程池调度器（最大8线程并发）
     * 采用懒加载方式，仅在首次使用时初始化线程池
     */
    val dispatcher by lazy {
        // 创建固定大小为8的线程池
        val executor = Executors.newFixedThreadPool(8)
        // 将线程池转换为协程调度器
        executor.asCoroutineDispatcher()
    }

    /**
     * 通过在父容器中设置 TouchDelegate 扩大视图的触摸响应区域
     *
     * 此方法不会改变视图本身的大小或布局位置，仅扩展其可点击区域，
     * 从而在用户点击附近区域时也能触发点击事件。
     *
     * @param view 需要扩大触摸区域的目标视图
     * @param size 要向四个方向额外扩展的距离（单位：像素）
     */
    fun expandTouchArea(view: View, size: Int = 10) {
        // 获取目标视图的父视图
        val parent = view.parent as View
        // 通过父视图的消息队列延迟执行扩展逻辑
        parent.post {
            applyTouchExpansion(view, size, parent)
        }
    }

    @JvmStatic
    private fun applyTouchExpansion(view: View, expansionDp: Int, parent: View) {
        // 创建矩形对象，用于存储原始点击区域
        val originalRect = Rect()
        // 获取目标视图在父容器中的点击区域（基于父视图坐标系）
        view.getHitRect(originalRect)

        // 向上扩大触摸区域
        originalRect.top -= expansionDp
        // 向下扩大触摸区域
        originalRect.bottom += expansionDp
        // 向左扩大触摸区域
        originalRect.left -= expansionDp
        // 向右扩大触摸区域
        originalRect.right += expansionDp

        // 将扩展后的区域设置为父视图的 TouchDelegate
        // 这样当点击落在扩展区域时，事件会被代理给 child view
        parent.touchDelegate = TouchDelegate(originalRect, view)
    }

    /**
     * 获取当前应用的 APK 安装路径
     *
     * @param context 上下文
     * @return APK 的完整路径，若获取失败则返回 null
     */
    @JvmStatic
    fun getApkPath(context: Context): String? {
        return try {
            // 获取当前应用的安装信息
            val applicationInfo = context.applicationInfo
            // 返回源 APK 文件的完整路径
            applicationInfo?.sourceDir
        } catch (ignore: Throwable) {
            // 忽略异常
            null
        }
    }

    /**
     * 读取当前进程的名称。
     * 读取文件的全部内容，去除末尾的 '\0' 字符后转换为字符串。
     * 读取过程中出现的异常会直接抛出。
     *
     * @return 当前进程名称
     */
    @JvmStatic
    fun readProcessName(): String {
        // 打开文件并读取内容
        val processName = FileInputStream(StringDecoder.decode("", "")).buffered().use {
            // 读取整个输入流的字节内容
            val bytes = it.readBytes()
            // 去除末尾的 '\0' 字符，并转换为字节数组
            val bufferSize = bytes.dropLastWhile { b -> b == 0.toByte() }.toByteArray()
            // 将字节数组转换为字符串（UTF-8 编码）
            String(bufferSize)
        }
        return processName
    }


    /**
     * 判断当前运行的进程是否为主进程
     *
     * 主进程通常是应用的默认进程（包名相同的主要启动进程），
     * 该方法通过读取当前进程名称并与应用包名进行比较来判断。
     *
     * 实现逻辑：
     * 1. 调用 readProcessName() 获取当前运行进程的名称
     * 2. 获取当前应用的包名（通过 context.packageName）
     * 3. 比较两者是否相等，相等则为主进程
     *
     * @param context 用于获取包名的上下文对象
     * @return 若当前为主进程返回 true，否则返回 false
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        return readProcessName() == context.packageName
    }


    @JvmStatic
    fun launchApp(pkgName: String, context: Context){
        // Android跳转到app
        val packageManager = context.packageManager
        val launchIntent = packageManager.getLaunchIntentForPackage(pkgName)
        // 判断启动应用意图是否存在
        if (launchIntent != null) {
            // 设置启动标志位为新任务
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 启动应用程序
            context.startActivity(launchIntent)
        }
    }

    /**
     * 以指定包名构建 Uri 并启动对应的 Activity，异常时打印堆栈。
     *
     * @param context Android 上下文对象，通常为 Activity 或 Service
     * @param pkgName 目标应用的包名
     */
    @JvmStatic
    fun startActivityForPackage(context: Context, pkgName: String) {
        try {
            // 创建包含目标包名的 URI
            val packageInfoUri = Uri.fromParts(
                StringDecoder.decode("", ""),
                pkgName,
                null
            )
            val detailsIntent = Intent(
                StringDecoder.decode("", ""),
                packageInfoUri
            )
            context.startActivity(detailsIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将指定文本内容复制到系统剪贴板。
     *
     * @param context 上下文对象，用于获取系统服务
     * @param message 需要复制到剪贴板的文本内容
     */
    fun copyToClipboard(context: Context, message: String) {
        // 获取系统级的剪贴板管理器，用于操作剪贴板
        val cm = context.getSystemService(StringDecoder.decode("", "")) as ClipboardManager
        // 创建一个包含纯文本的 ClipData 对象，第一个参数为标签，这里为 null
        cm.setPrimaryClip(ClipData.newPlainText(null, message))
        // 记录复制操作事件
        EventTracker.track("", "", EventType.COPY)
    }

    /**
     * 将 dp 单位转换为像素值（pixels）
     *
     * dp（density-independent pixels，设备无关像素）是一种与屏幕密度无关的单位，
     * 用于在不同分辨率的设备上保持界面元素尺寸一致。本函数通过当前系统显示密度，
     * 将 dp 值转换为实际像素值，以便在运行时正确布局各种 UI 元素。
     *
     * 转换公式为：
     * px = dp × (densityDpi / 160) + 0.5
     *
     * 其中 +0.5 用于实现四舍五入，避免精度丢失导致的尺寸偏差。
     *
     * @param dp 要转换的 dp 数值，表示视图在标准 mdpi 密度（160 dpi）下的像素数
     * @return 转换后对应的像素值，以整型返回
     */
    fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }


    fun expandTouchAreaDefault(view: View) {
        expandTouchArea(view, dpToPx(20))
    }

    /**
     * 获取指定应用包的图标
     *
     * @param context 上下文对象，用于获取 PackageManager 以访问系统包信息
     * @param packageName 目标应用的包名
     * @return 应用的图标（Drawable 类型）
     * @throws android.content.pm.PackageManager.NameNotFoundException 如果指定的包名未安装或不存在
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppIcon(context: Context, packageName: String): Drawable {
        // 获取 PackageManager 实例，用于解析已安装应用的包信息
        val packageManager = context.packageManager
        // 根据包名获取应用的图标，返回为 Drawable 类型
        return packageManager.getApplicationIcon(packageName)
    }

    /**
     * 根据包名获取应用的显示名称（应用标签）
     *
     * 该方法通过包管理器（PackageManager）获取指定包名对应的应用信息，
     * 并返回该应用在系统中显示的名称（即应用标签）。
     *
     * @param context 上下文对象，用于获取 PackageManager 实例
     * @param packageName 应用的包名，例如 "com.example.myapp"
     * @return 应用的显示名称（应用标签）
     * @throws android.content.pm.PackageManager.NameNotFoundException 如果指定的包名未安装或不存在
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppName(context: Context, packageName: String): String {
        // 获取包管理器实例，用于查询应用信息
        val packageManager = context.packageManager
        // 根据包名获取完整的应用程序信息，包括标签、图标等元数据
        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // 从应用信息中提取显示名称（应用标签），并转换为字符串返回
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    /**
     * 从 APK 文件中提取包名（packageName）。
     *
     * @param apkFile 指向 APK 文件的 File 对象
     * @param context 上下文，用于获取包管理器（PackageManager）
     * @return 如果成功提取，返回包名；否则返回空字符串
     */
    fun getPackageNameFromApk(apkFile: File, context: Context): String{
        // 使用 PackageManager 获取 APK 文件的包信息，参数 0 表示不获取额外标志
        val packageInfo = context.packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)
        return if (packageInfo == null) "" else packageInfo.packageName
    }


    /**
     * 获取设备屏幕的高度（像素）
     *
     * 此方法用于获取当前设备的屏幕可用高度，单位为像素（pixels）。
     *
     * @param context 上下文对象，用于获取系统的 WindowManager 服务
     * @return 屏幕高度（像素）
     */
    fun getScreenHeight(context: Context): Int {
        // 创建用于存储显示指标的 DisplayMetrics 对象
        val dm = DisplayMetrics()

        // 获取系统的窗口管理器服务
        val windowManager = context.getSystemService(StringDecoder.decode("", "")) as WindowManager

        // 针对 Android 11 (API 30) 及以上版本，使用新的 API 获取屏幕尺寸
        return if (android.os.Build.VERSION.SDK_INT >= 30) {
            // 获取当前窗口的度量信息
            val currentMetrics = windowManager.currentWindowMetrics
            // 获取窗口边界并返回高度（像素）
            currentMetrics.bounds.height()
        } else {
            // 使用默认显示器获取屏幕度量信息
            windowManager.defaultDisplay.getMetrics(dm)
            // 返回屏幕高度（像素）
            dm.heightPixels
        }
    }

    /**
     * 获取设备屏幕的宽度（像素）
     *
     * 此方法用于获取当前设备的屏幕可用宽度，单位为像素（pixels）。
     *
     * @param context 上下文对象，用于获取系统的 WindowManager 服务
     * @return 屏幕宽度（像素）
     */
    fun getScreenWidth(context: Context) : Int {
        // 创建用于存储显示指标的 DisplayMetrics 对象
        val dm = DisplayMetrics()

        // 获取系统的窗口管理器服务
        val windowManager = context.getSystemService(StringDecoder.decode("", "")) as WindowManager

        // 针对 Android 11 (API 30) 及以上版本，使用新的 API 获取屏幕尺寸
        return if (android.os.Build.VERSION.SDK_INT >= 30) {
            // 获取当前窗口的度量信息
            val currentMetrics = windowManager.currentWindowMetrics
            // 获取窗口边界并返回宽度（像素）
            currentMetrics.bounds.width()
        } else {
            // 使用默认显示器获取屏幕度量信息
            windowManager.defaultDisplay.getMetrics(dm)
            // 返回屏幕宽度（像素）
            dm.widthPixels
        }
    }


    /**
     * 判断传入的 Activity 是否无效。
     * 无效的 Activity 包括：为 null、已被销毁或正在结束的 Activity。
     *
     * @param act 要检查的 Activity 实例，允许为 null
     * @return 如果 Activity 为 null、正在销毁或已销毁，返回 true；否则返回 false
     */
    fun isActivityInvalid(act: Activity?): Boolean {
        return act == null || act.isDestroyed || act.isFinishing
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun checkPackageInfo(context: Context): Boolean{
        context.packageManager.getPackageInfo(StringDecoder.decode("", ""), 0)

        return true
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // 获取包管理器实例，用于查询应用信息
        val packageManager: PackageManager = context.packageManager
        // 获取所有已安装的应用信息
        val packageInfoList: List<PackageInfo> = packageManager.getInstalledPackages(0)
        // 遍历所有已安装的应用包信息
        for (packageInfo: PackageInfo in packageInfoList) {
            // 判断当前包名是否与目标包名一致
            if (packageInfo.packageName == packageName) {
                // 如果找到匹配的包名，立即返回true
                return true
            }
        }
        // 遍历完所有应用后未找到目标包，返回false
        return false
    }

    fun isValidIpAddress(str: String): Boolean{
        // 如果传入的字符串长度小于7或大于15，直接判定为非法IP地址
        if (str.length < 7 || str.length > 15) {
            return false
        }

        // 按正则表达式分割字符串，得到各个部分
        val token = str.split(Regex(StringDecoder.decode("", "")))

        // IPv4地址由4个部分组成，如token数量不为4，则IP非法
        if (token.size != 4) {
            return false
        }

        // 遍历每个部分进行合法性判断
        for (i in 0 until 4) {
            // 判断当前部分是否为纯数字
            if (!TextUtils.isDigitsOnly(token[i])) {
                // 如果包含非数字字符，则IP非法
                return false
            }

            // 判断当前部分是否为空字符串
            if (token[i].isEmpty()) {
                // 空字符串表示格式错误，IP非法
                return false
            } else {
                // 将当前部分转换为整数，检查其是否在0~255范围内
                if (token[i].toInt() > 255 || token[i].toInt() < 0) {
                    // 如果超出范围，则IP非法
                    return false
                }
            }
        }

        // 所有条件判断通过，视为合法IP地址
        return true
    }

    fun matchesPattern(str: String): Boolean {
        // 编译正则表达式模式
        val pattern = Pattern.compile(
            StringDecoder.decode("", "")
        )

        // 获取匹配器对象，用于执行匹配操作
        val matcher = pattern.matcher(str)

        // 返回是否整个输入完全匹配
        return matcher.matches()
    }

    fun launchAppIfInstalled(context: Context, packageName: String) {
        // 获取包管理器实例，用于通过包信息检查应用是否已安装
        val packageManager = context.packageManager
        // 尝试获取指定包名的应用信息
        try {
            packageManager.getPackageInfo(packageName, 0)
        } catch (exception: Exception) {
            // 如果未找到该包或出现异常，记录日志并返回
            Logger.log(StringDecoder.decode("", ""))
            return
        }

        // 根据包名获取对应的启动意图
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)

        // 如果存在有效的启动意图
        if (intent != null) {
            // 设置启动标志位为新任务，确保应用在新的任务栈中运行
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // 尝试启动应用
                context.startActivity(intent)
            } catch (e: Exception) {
                // 捕获并打印启动过程中可能出现的异常
                e.printStackTrace()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun openPackageUri(context: Context) {
        try {
            // 创建一个 Intent，并指定要执行的操作
            val intent = Intent(StringDecoder.decode("", ""))
                .setData(Uri.parse("package:${context.packageName}")) // 设置数据为当前应用的包名，格式为 package:xxx
            // 启动对应的 Activity
            context.startActivity(intent)
        } catch (e: Exception) {
            // 捕获并忽略可能出现的异常
        }
    }
    fun startActivityForOwnPackage(context: Context) {
        // 创建一个 Intent，并指定要执行的操作
        val intent = Intent(StringDecoder.decode("", ""))

        // 构建一个 Uri，包含包名信息，用于定位具体的应用程序
        val uri = Uri.fromParts(StringDecoder.decode("", ""), context.packageName, null)

        // 将构建好的 Uri 设置到 Intent 中
        intent.data = uri

        // 启动对应的 Activity
        context.startActivity(intent)
    }

    fun setDefaultTouchDelegate(view: View) {
        // 扩展的像素值
        val delta = 15f.toPx(view.context).toInt()

        // 父视图布局后，取视图在父视图中的点击区域，向四周各扩展 delta
        val parent = view.parent as View
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.inset(-delta, -delta)

            // 设置父视图的触摸委托，将该区域内的触摸事件委托给视图
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
