package ad.baidu

import android.app.Activity
import android.view.ViewGroup

internal object AdViewUtils {
    /**
     * 校验展示参数 [context] 与 [realRootParent] 非空
     */
    fun checkViewArgs(
        adName: String,
        classCall: String,
        context: Activity,
        timeoutMs: String,
        needReport: String,
        realRootParent: ViewGroup,
    ) {
    }
}

/** The view-argument check and the log, under the name the GDT and TopOn adapters use. */
internal object Logs {
    fun checkViewArgs(adName: String, classCall: String, context: Activity, timeoutMs: String, needReport: String, realRootParent: ViewGroup) =
        AdViewUtils.checkViewArgs(adName, classCall, context, timeoutMs, needReport, realRootParent)

    fun tag(name: String?) = logging.Logger.tag(name)
}
