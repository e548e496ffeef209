/*
 * Immutable record of one timetable result; every field, including date and totalNum, is kept as a
 * String with no parsing or validation.
 */
package app.train

data class TrainTimeTableResult(
    val date: String,
    val fromStation: String,
    val stationTrainCode: String,
    val toStation: String,
    val totalNum: String,
    val trainNo: String
) {
    /**
     * Replaces the data-class generated string; the output starts with the label
     * TimeTableResulBean rather than the class name, so log searches must use that text.
     */
    override fun toString(): String {
        return "TimeTableResulBean(date=$date, fromStation=$fromStation, stationTrainCode=$stationTrainCode, toStation=$toStation, totalNum=$totalNum, trainNo=$trainNo)"
    }
}
