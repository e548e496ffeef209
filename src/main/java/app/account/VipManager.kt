/*
 * Holds the current VIP record in a state flow that is seeded from bytes in local storage, and
 * keeps storage and flow in step. updateVipInfo builds a record locally from a plan type, stores
 * it with an update timestamp and publishes it. requestVipInfo fetches a record from the server on
 * a process-scoped coroutine. It stores and publishes that record only when the stored timestamp
 * is more than five minutes old. The getters read the flow and fall back to defaults when no
 * record is held.
 */
package app.account

import androidx.core.app.proto.Response
import androidx.core.app.proto.UserVipInfo
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import RenmeRia.ApiSigner
import RenmeRia.CommonParamsProvider
import app.base.CoroutineLauncher
import app.base.ProtoTypes
import app.base.RequestFlows
import app.bridge.context.TimeUtils
import logging.Logger as DebugLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import storage.LocalStore

object VipManager {

    const val VIP_TYPE_DEFAULT = 4
    const val VIP_TYPE_DAILY = 1
    const val VIP_TYPE_MONTHLY = 2
    const val VIP_TYPE_YEARLY = 3
    @JvmField
    val VIP_INFO_KEY = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")
    @JvmField
    val LAST_UPDATE_KEY = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")
    @JvmField
    val vipInfoFlowLazy = lazy {
        MutableStateFlow(
            if (LocalStore.getInstance().contains(VIP_INFO_KEY)) {
                val data =
                    LocalStore.getInstance().getBytes(VIP_INFO_KEY, ByteArray(0))
                UserVipInfo.UserVipInfoResp.parseFrom(data)
            } else {
                null
            }
        )
    }

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000, compared against the gap since the
     * stored update time.
     */
    const val UPDATE_INTERVAL_MS = 5 * 60 * 1000

    val vipInfoFlow: MutableStateFlow<UserVipInfo.UserVipInfoResp?> by vipInfoFlowLazy

    /**
     * Zero when no record is held.
     */
    val expireTime
        get() = vipInfoFlow.value?.expireTime ?: 0L

    /**
     * Falls back to 4, which isVipActive treats as not VIP.
     */
    val userType
        get() = vipInfoFlow.value?.userType ?: 4

    @JvmStatic
    fun isEnabled() = true

    /**
     * Maps the type to an expiry in milliseconds from now, with 0 for any other type. It then
     * stores the record, stamps the update time and publishes it, returning the millisecond
     * expiry.
     */
    fun updateVipInfo(userType: Int): Long {
        val expireTime = when (userType) {
            VIP_TYPE_DAILY -> TimeUtils.addHours(System.currentTimeMillis(), 24)
            VIP_TYPE_MONTHLY -> TimeUtils.addYears(System.currentTimeMillis(), 1)
            VIP_TYPE_YEARLY -> TimeUtils.addYears(System.currentTimeMillis(), 10)
            else -> 0L
        }
        val newInfo = UserVipInfo.UserVipInfoResp.newBuilder()
            .setUserType(userType)
            .setExpireTime(expireTime / 1000).build()
        LocalStore.getInstance().putBytes(VIP_INFO_KEY, newInfo.toByteArray())
        // Stamping the time here makes requestVipInfo skip storing server results for the next
        // five minutes.
        LocalStore.getInstance().putLong(LAST_UPDATE_KEY, System.currentTimeMillis())
        vipInfoFlow.value = newInfo
        return expireTime
    }

    /**
     * onUpdated receives every parsed server response, whether or not it was stored.
     */
    fun requestVipInfo(onUpdated: ((UserVipInfo.UserVipInfoResp) -> Unit) = {}) {
        val owner: LifecycleOwner = ProcessLifecycleOwner.get()
        CoroutineLauncher.scopeOf("", "", owner, owner)
            .launch {
                val req = UserVipInfo.UserVipInfoReq.newBuilder()
                    .setCommon(CommonParamsProvider.instance.buildCommonParams())
                    .build()
                val request =
                    ApiSigner.postMessage(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), req)
                val responseType = ProtoTypes.of(Response.CommonResponse::class.java)
                RequestFlows.requestFlow("", "", responseType, request, responseType)
                    .catch { }
                    .collect {
                        // The common response carries the VIP response as bytes; they are parsed
                        // here and stored unchanged below.
                        val vipInfoResp = UserVipInfo.UserVipInfoResp.parseFrom(it.data.value)
                        // 当前时间 - 上次更新时间 > 5 分钟
                        val lastUpdateTime =
                            LocalStore.getInstance().getLong(LAST_UPDATE_KEY, 0)
                        // With no stored timestamp the default 0 makes the gap large, so the first
                        // response is stored.
                        if (System.currentTimeMillis() - lastUpdateTime > UPDATE_INTERVAL_MS) {
                            DebugLog.Logger.log("update vip info:" + vipInfoResp)

                            // 更新本地存储
                            LocalStore.getInstance()
                                .putBytes(VIP_INFO_KEY, it.data.value.toByteArray())
                            // 更新 flow
                            vipInfoFlow.value = vipInfoResp
                        }
                        DebugLog.Logger.log("vipGoodsListResp:" + vipInfoResp)
                        onUpdated(vipInfoResp)
                    }
            }
    }

}
