/*
 * Turns function-name strings into TabInfo entries by passing each name through four when-lookups
 * (title, icon, selected icon, fragment) plus a fixed style. The lookups test decoded keys in the
 * same branch order, so a new feature needs a matching branch in every one of them.
 */
package app.poi

import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import strings.StringDecoder as StringPool
import com.bwtc.weather.WeatherFragment
import neo.android.ctscroge.tjb.R

/**
 * 功能映射器：将功能名映射为 [TabInfo]（标题、图标、选中图标、Fragment 与 [TabStyle]）。
 */
object FeatureMapper {

    /**
     * 将功能名列表映射为 Tab 信息列表。
     */
    fun toFeatureItems(functionCodeList: List<String>): List<TabInfo> {
        // Output keeps input order and length; a repeated name yields a repeated tab, each with
        // its own new fragment because fragmentFor runs once per name.
        return functionCodeList.map { functionName ->
            TabInfo(
                functionName,
                titleFor(functionName), iconFor(functionName), selectedIconFor(functionName),
                fragmentFor(functionName),
                typeOf(functionName))
        }
    }

    /**
     * Branches are tested top to bottom and the first key equal to functionName wins; an unmatched
     * name returns 0 instead of throwing.
     */
    fun titleFor(functionName: String): Int = when (functionName) {
        StringPool.Codec.decode("", "") -> R.string.tab_content
        StringPool.Codec.decode("", "") -> R.string.tab_date_range
        StringPool.Codec.decode("", "") -> R.string.tab_date_select
        StringPool.Codec.decode("", "") -> R.string.tab_weather
        else -> 0
    }

    /**
     * Every name, known or not, gets TabStyle.NORMAL; the parameter is not read.
     */
    fun typeOf(functionName: String): TabStyle = TabStyle.NORMAL

    fun iconFor(functionName: String): Int = when (functionName) {
        StringPool.Codec.decode("", "") -> R.drawable.ic_tab_content
        StringPool.Codec.decode("", "") -> R.drawable.ic_tab_date_range
        StringPool.Codec.decode("", "") -> R.drawable.ic_tab_date_select
        StringPool.Codec.decode("", "") -> R.drawable.ic_tab_weather
        else -> 0
    }

    /**
     * Same key order as iconFor, so a name's plain and selected icons come from the same branch.
     */
    fun selectedIconFor(functionName: String): Int = when (functionName) {
        StringPool.Codec.decode("", "") -> R.drawable.ic_tab_content_selected
        StringPool.Codec.decode("", "") -> R.drawable.ic_tab_date_range_selected
        StringPool.Codec.decode("", "") -> R.drawable.ic_tab_date_select_selected
        StringPool.Codec.decode("", "") -> R.drawable.ic_tab_weather_selected
        else -> 0
    }

    /**
     * Unlike the resource lookups, an unknown name falls back to a new ContentFragment rather than
     * 0, so every TabInfo gets a fragment.
     */
    fun fragmentFor(functionName: String): BaseBindingFragment<out ViewBinding> = when (functionName) {
        StringPool.Codec.decode("", "") -> ContentFragment()
        StringPool.Codec.decode("", "") -> DateRangeFragment()
        StringPool.Codec.decode("", "") -> DateSelectFragment()
        StringPool.Codec.decode("", "") -> WeatherFragment()
        else -> ContentFragment()  // 降级
    }
}
