/*
 * Implements FlyweightAd2 as a placeholder with a zero timestamp and type. Its show passes the
 * arguments to AdViewUtils.checkViewArgs and displays nothing.
 */
package ad.cache

import ad.baidu.AdViewUtils
import android.app.Activity
import android.view.ViewGroup

/**
 * 空实现的广告适配器
 */
class NoOpBannerAdapter : FlyweightAd2 {
    override val timestamp: Long = 0

    override fun markShown() {
        // 空实现
    }

    override val adType: Int = 0

    override fun show(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdViewUtils.checkViewArgs("", "", activity, "", "", parentView)
    }

    override fun destroy() {
        // 空实现，不做任何处理
    }
}
