/*
 * One history record; both station fields default to empty strings.
 */
package app.train

data class TimeTableHisBean(
    val hisNum: String,
    val hisTime: Long,
    val hisStartStation: String = "",
    val hisEndStation: String = "",
)
