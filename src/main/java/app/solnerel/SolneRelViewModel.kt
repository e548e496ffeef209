/*
 * Exposes SolneRel timers as a StateFlow that stays null until loadTimers reads an asset as UTF-8,
 * parses it and publishes its list. A parse failure also leaves it null.
 */
package app.solnerel

import android.app.Application
import app.base.ResourceViewModel
import assets.AssetReader
import strings.StringDecoder
import kotlinx.coroutines.flow.MutableStateFlow

class SolneRelViewModel(application: Application) : ResourceViewModel(application) {


    // 用于存储音乐定时列表的 StateFlow，供外部观察数据变化
    val timers: MutableStateFlow<List<SolneRel?>?> = MutableStateFlow<List<SolneRel?>?>(null)

    // 加载数据
    fun loadTimers() {


        timers.value =  parseSolneRelList(String(AssetReader.read(getApplication<Application>(), StringDecoder.decode("","")), Charsets.UTF_8))?.ylist

    }
}
