/*
 * Wraps the parsed history records returned by the list parser.
 */
package app.train

data class TimeTableHisBeanListData(
    val list: List<TimeTableHisBean>
)
