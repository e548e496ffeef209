package app.task

import server.task.ServerTaskParams

interface TaskManager {

    fun reportResult(isSuccess: Boolean, isCompeted: Boolean = true,serverTaskParams: ServerTaskParams? = null)

    fun startTask(taskPosition:String,serverTaskParams: ServerTaskParams? = null)

    fun getProgress():Float

    fun isRewardReady():Boolean


    /** The app's task manager, reached as TaskManager.startTask(...) and as TaskManager.ConfigProvider by the dialogs. */
    companion object ConfigProvider : TaskManager by TaskManagerImpl
}
