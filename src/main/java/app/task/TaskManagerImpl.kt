/*
 * Serves as the single task manager, passing each task start and each result report first to a
 * local manager and then to a server manager, while reward readiness comes from the local one
 * alone. Both managers are built lazily, under synchronization, on first use. It also keeps a
 * timestamp and three counters in StorageProvider's storage, each under its own key.
 */
package app.task

import ValviRel.A923Arrr5rr_2
import local.LocalTaskManager
import server.task.ServerTaskManager
import server.task.ServerTaskParams
import storage.StorageProvider

object TaskManagerImpl:TaskManager {

    /** The task manager under the name its callers reach it by (TaskHolder.shared). */
    val shared: TaskManagerImpl get() = this

    /**
     * getLocalTaskManager hands out this same instance as a TaskManager.
     */
    val localTaskManager:LocalTaskManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {  LocalTaskManager() }
    private val serverTask:ServerTaskManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ServerTaskManager() }

    // 以 TaskManager 接口暴露本地任务管理器；JvmName 避免与委托属性的 getter 冲突
    @JvmName("getLocalTaskManager1")
    fun getLocalTaskManager(): TaskManager = localTaskManager

    // The server task manager, through which RewardService asks for a task's grant
    fun getServerTaskManager(): ServerTaskManager = serverTask

    /**
     * Always returns full progress, whatever state any task is in.
     */
    override fun getProgress(): Float = 1.0f

    /**
     * Builds a new TaskConverter on every call, so callers never share one.
     */
    fun getConverter(): TaskConverter = TaskConverter()

    override fun reportResult(
        isSuccess: Boolean,
        isCompeted: Boolean,
        serverTaskParams: ServerTaskParams?
    ) {
        // The local manager is told first, so if this call throws, the server manager never
        // receives the result.
        localTaskManager.reportResult(isSuccess,isCompeted, serverTaskParams)
        serverTask.reportResult(isSuccess,isCompeted, serverTaskParams)
    }

    override fun isRewardReady(): Boolean {
        return localTaskManager.isRewardReady()
    }

    override fun startTask(taskPosition: String, serverTaskParams: ServerTaskParams?) {
        localTaskManager.startTask(taskPosition,serverTaskParams)
        serverTask.startTask(taskPosition,serverTaskParams)
    }

    val zeroTimeKey:String = A923Arrr5rr_2.A121zAzz9zz("", "")

    /**
     * Reads 0 when nothing is stored under zeroTimeKey, and every set writes straight through to
     * storage.
     */
    var zeroTime:Long
        get() = StorageProvider.getStorage().getLong(zeroTimeKey,0)
    set(value) {
        StorageProvider.getStorage().putLong(zeroTimeKey,value)}

    val taskCountKey:String = A923Arrr5rr_2.A121zAzz9zz("", "")
    fun getTaskCount():Int{
        return StorageProvider.getStorage().getInt(taskCountKey,0)
    }
    /**
     * Reads the count and then writes it back plus one, so a stored 4 becomes 5 and an absent
     * count becomes 1.
     */
    fun incrementTaskCount(){
        StorageProvider.getStorage().putInt(taskCountKey,getTaskCount()+1)
    }

    val localCountKey:String = A923Arrr5rr_2.A121zAzz9zz("", "")

    fun getLocalCount():Int{
       return StorageProvider.getStorage().getInt(localCountKey,0)
    }
    fun incrementLocalCount(){
        StorageProvider.getStorage().putInt(localCountKey,getLocalCount()+1)
    }

    val serverCountKey:String = A923Arrr5rr_2.A121zAzz9zz("", "")

    fun getServerCount():Int{
        return StorageProvider.getStorage().getInt(serverCountKey,0)
    }

    fun incrementServerCount(){
        StorageProvider.getStorage().putInt(serverCountKey,getServerCount()+1)
    }

}
