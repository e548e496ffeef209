/*
 * Wraps one IBasicCPUData record as an AdItem that exposes only the raw data, with no view and no
 * tracking info.
 */
package app.feed.cpu

import android.view.View
import com.baidu.mobads.sdk.api.IBasicCPUData
import feedapi.AdItem
import ads.text.PlatformAdInfo

class CpuFeedItem(val cpuData: IBasicCPUData) : AdItem {
    override fun getData(): Any {
        return cpuData
    }

    override fun getView(): View? {
        return null
    }

    override fun getTrackInfo(): PlatformAdInfo? {
        return null
    }
}
