/*
 * Callback that receives the alias of a tapped home feature.
 */
package app.ads

/**
 * 功能模块的点击回调，参数为功能模块的别名
 */
fun interface FuncClickListener {
    fun onFuncClick(funcAlias: String)
}
