/*
 * Builds the home screen's tab list: loadFeatures picks one of two four-name function lists, maps
 * it through FeatureMapper and publishes the TabInfo results in items, which stays empty until
 * loadFeatures runs.
 */
package app.poi

import android.app.Application
import app.ads.AdConfig
import app.ads.EmulatorCheck
import app.base.ResourceViewModel
import strings.StringDecoder as StringPool
import kotlinx.coroutines.flow.MutableStateFlow

class FeatureListViewModel(application: Application) : ResourceViewModel(application) {

    val items = MutableStateFlow<List<TabInfo>>(emptyList())

    /**
     * 根据配置与模拟器检测结果选择功能列表，并发布映射后的 Tab 信息。
     */
    fun loadFeatures() {
        // The first list is used when AdConfig.isEnabled() is false or EmulatorCheck.isEmulator()
        // is true; the second only when both checks pass.
        val functions = if (!AdConfig.isEnabled() || EmulatorCheck.isEmulator()) {
            listOf(
                StringPool.Codec.decode("", ""),
                StringPool.Codec.decode("", ""),
                StringPool.Codec.decode("", ""),
                StringPool.Codec.decode("", "")
            )
        } else {
            listOf(
                StringPool.Codec.decode("", ""),
                StringPool.Codec.decode("", ""),
                StringPool.Codec.decode("", ""),
                StringPool.Codec.decode("", "")
            )
        }
        items.value = FeatureMapper.toFeatureItems(functions)
    }

}
