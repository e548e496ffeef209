package Feeee668e5F

/**
 * TimeResponse数据类
 */
data class TimeResponse(
    val code: Int,
    val msg: String,
    val data: TimeData?
)
