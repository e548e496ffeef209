/*
 * Describes one tab: label, two icon resources and fragment; only tabAdorn can be reassigned.
 */
package app.poi

import app.base.BaseBindingFragment

data class TabInfo(
    val functionName: String,
    val tabTextResId: Int,
    val tabNormalIconResId: Int,
    val tabSelectedIconResId: Int,
    val tabFragment: BaseBindingFragment<*>,
    var tabAdorn: TabAdorn
)
