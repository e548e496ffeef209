package app.train

data class TrainResultBean(val result: List<String>, val flag: String, val level: String, val sametlc: String, val map: Map<String, String>) {
    override fun toString(): String {
        return "TrainResultBean(result=$result, flag=$flag, level=$level, sametlc=$sametlc, map=$map)"
    }
}
