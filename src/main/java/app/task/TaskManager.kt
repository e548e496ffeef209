package app.task

import server.task.ServerTaskParams

interface TaskManager {

    fun reportResult(isSuccess: Boolean, isCompeted: Boolean = true,serverTaskParams: ServerTaskParams? = null)

    fun startTask(taskPosition:String,serverTaskParams: ServerTaskParams? = null)

    fun getProgress():Float

    fun isRewardReady():Boolean

}
