package app.train

/**
 * 后端返回的对象
 */
data class TimeTableBean(
    val status: Int,
    val code: Int,
    val message: String,
    val data: String
)
