package server.task

import RenmeRia.ApiSigner
import RenmeRia.CommonParamsProvider
import adaction.AdActionType
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAdReportDot
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.ActivityTracker
import app.base.DialogHost
import app.base.ProtoTypes
import app.base.RequestFlows
import app.draw.RewardManager
import app.task.RewardCallback
import app.task.TaskManager
import app.task.TaskManagerImpl
import com.google.protobuf.InvalidProtocolBufferException
import eventbus.EventBusCore
import events.CoinEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import request.ApiCall
import servertime.TimeSync
import strings.StringDecoder

/**
 * The task manager on the server's side: a task started from a watched rewarded ad asks the server for its grant,
 * the ad's values sent as the app's signed task report. A granted task adds its coins to the wallet and is posted as
 * a ServerTaskCompletedMessage and a CoinEvent under the task's position; a refused or failed request tells the
 * caller's callback, and the screen that waits for the grant takes its hint away.
 */
class ServerTaskManager : TaskManager {

    @Volatile
    var lastParams: ServerTaskParams? = null
        private set

    override fun reportResult(isSuccess: Boolean, isCompeted: Boolean, serverTaskParams: ServerTaskParams?) {
        if (serverTaskParams != null) lastParams = serverTaskParams
    }

    override fun startTask(taskPosition: String, serverTaskParams: ServerTaskParams?) =
        startTask(taskPosition, serverTaskParams, null, ProcessLifecycleOwner.get().lifecycleScope)

    fun startTask(taskPosition: String, serverTaskParams: ServerTaskParams?, callback: RewardCallback?, scope: CoroutineScope) {
        lastParams = serverTaskParams
        TaskManagerImpl.incrementServerCount()
        val call = ApiSigner.createCall(StringDecoder.decode("", ""), request(serverTaskParams))
        scope.launch { grant(taskPosition, call, callback) }
    }

    /** The task's report: the watched ad's close with its values, in the task report the ad reporter sends ad events in. */
    fun request(params: ServerTaskParams?): RewardAdReportDot.TaskReportDotRequest =
        RewardAdReportDot.TaskReportDotRequest.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setTs(TimeSync.instance.getServerTime() / 1000)
            .setUuid(params?.uuid.orEmpty())
            .setActtype(AdActionType.CLOSE.typeCode)
            .setSlotid(params?.slotId ?: 0)
            .setPfid(params?.platformId ?: 0)
            .setPfadid(params?.adId.orEmpty())
            .setPr(params?.price ?: 0L)
            .setResult(1)
            .setTl(params?.adActivityTime ?: 0L)
            .build()

    /** Sends the task's signed report and hands its answer on: code 200 grants the coins in its data. */
    suspend fun grant(taskPosition: String, call: ApiCall, callback: RewardCallback?) {
        val type = ProtoTypes.typeOf(Response.CommonResponse::class.java)
        RequestFlows.request("", "", type, call, type)
            .catch { refused(-1, it.message.orEmpty(), callback) }
            .collect { answer ->
                if (answer.code != 200) return@collect refused(answer.code, answer.msg, callback)
                val coins = try {
                    RewardAdReportDot.TaskReportDotResponse.parseFrom(answer.data.value).taskReward
                } catch (e: InvalidProtocolBufferException) {
                    return@collect refused(-1, e.message.orEmpty(), callback)
                }
                RewardManager.addCoins(coins.toLong())
                val bus = EventBusCore.get()
                bus.post(ServerTaskCompletedMessage::class.java.name, ServerTaskCompletedMessage(answer.code, taskPosition, coins), 0L)
                bus.post(CoinEvent::class.java.name, CoinEvent(taskPosition, coins), 0L)
                callback?.onReward(coins.toLong())
            }
    }

    private fun refused(code: Int, message: String, callback: RewardCallback?) {
        callback?.onError(code, message)
        (ActivityTracker.instance.currentActivity as? DialogHost)?.onHostDismiss()
    }

    override fun getProgress(): Float = TaskManagerImpl.getProgress()

    override fun isRewardReady(): Boolean = TaskManagerImpl.isRewardReady()
}
