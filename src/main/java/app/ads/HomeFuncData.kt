package app.ads

/**
 * 首页功能模块对应的数据类
 */
data class HomeFuncData(
    val funcAlias: String,
    val funcIconRes: Int,
    val funcAdornRes: Int,
    val funcTitle: String,
    val funcDesc: String,
    val bgColor: Int,
)
