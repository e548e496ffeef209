package server.task

/** The records of rewarded ads: a record starts the server task at its position with the ad's values. */
object AdRecords {
    val instance: AdRecords get() = this

    fun put(position: String, params: ServerTaskParams) = app.task.TaskManagerImpl.startTask(position, params)
}
