/*
 * Holds one Long timestamp and renders it through a custom toString.
 */
package Feeee668e5F

/**
 * TimeData数据类
 */
data class TimeData(
    val timestamp: Long
) {
    override fun toString(): String {
        return "TimeData(timestamp=$timestamp)"
    }
}
