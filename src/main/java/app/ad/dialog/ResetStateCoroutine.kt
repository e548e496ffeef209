package app.ad.dialog

import app.reward2.WalletManager
import app.task.TaskHost
import app.task.TaskManager
import servertime.TimeSync as ServerTimeSync
/**
 * 启动任务，并以服务器时间更新最后时间
 */
fun resetState() {
    TaskHost.startTask(TaskManager, callback = null)
    WalletManager.setLastTime(ServerTimeSync.getServerTime())
}

/** [resetState] under the name the novice reward dialogs launch it by. */
fun ResetStateCoroutine() = resetState()
fun SdkInitCoroutine() = resetState()
