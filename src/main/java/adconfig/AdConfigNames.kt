package adconfig

import server.task.ServerTaskParams

/** The ads' record keeping and the app's counters, as the coin reward listeners reach them. */
object AdConfigManager {
    /** A rewarded ad's values start the server task at [position]. */
    fun recordAd(position: String, params: ServerTaskParams) = app.task.TaskManagerImpl.startTask(position, params)

    fun config(): app.base.Counters = app.base.ConfigManager.getConfigOrDefault()
}
