/*
 * Date-query result: parsed timetable entries, a status flag and an error message.
 */
package app.train

data class TrainNumberQueryDateBean(
    val data: List<TrainTimeTableResult>,
    val status: Boolean,
    val errorMsg: String
)
