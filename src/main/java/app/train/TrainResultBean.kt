package app.train

data class TrainResultBean(val result: List<String>, val flag: String, val level: String, val sametlc: String, val map: Map<String, String>) {
    override fun toString(): String {
        return "TrainResultBean(result=$result, flag=$flag, level=$level, sametlc=$sametlc, map=$map)"
    }
}

/** The train search's answer: its [TrainResultBean.result] lines (fields split by '|'), none when the body is no such answer. */
fun parseTrainResult(json: String): List<String> {
    val lines: List<String>? = try {
        com.google.gson.Gson().fromJson(json, TrainResultBean::class.java)?.result
    } catch (e: com.google.gson.JsonParseException) {
        null
    }
    return lines ?: emptyList()
}
