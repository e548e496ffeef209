package ads.text

import android.view.View

interface ExpressFeed<T> {
    /**
     * 获取数据
     */
    fun getData(): T

    /**
     * 获取view
     */
    fun getView(): View?

    /**
     * 广告的平台信息，如 联盟 id、广告 id 等
     */
    fun getTrackInfo(): PlatformAdInfo?
}
