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
