package app.train

/** A train's detail page data: the listed entries, its attribute, running window and the per-date values. */
data class TrainDetail(
    val list: List<String>,
    val attr: String,
    val startTime: String,
    val endTime: String,
    val dates: Map<String, String>
)
