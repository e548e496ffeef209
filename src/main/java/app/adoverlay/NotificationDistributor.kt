package app.adoverlay

/** When a recall notification was last handed out, in all and per scene code (elapsed real time, ms). */
object NotificationDistributor {
    @JvmStatic
    var lastDistributeTime: Long = 0L

    @JvmStatic
    val sceneLastShownTimes: MutableMap<String, Long> = HashMap()
}
