/*
 * WalletManager is the process-wide store for the reward wallet. It keeps three counters in state
 * flows seeded from preferences, a set of one-time boolean flags in preferences, and the withdraw
 * requests sent to the server. startLifecycleObservers must run once before the counters are
 * written back and before the event-bus listeners start adding to them. A withdraw starts in
 * submitPrePay or submitPrePayAll, which build the request on the caller's thread and launch
 * prePay or prePayAll on the process lifecycle scope. Their collectors then raise balanceFlow,
 * store it and report the outcome through the caller's callback.
 */
package app.reward2

import strings.StringDecoder.decode
import http.HttpClient
import flows.fetch
import calls.responseFlow
import api.ApiClient
import RenmeRia.CommonParamsProvider
import eventbus.EventBus
import eventbus.EventBusProvider
import events.ActionEvent
import events.CoinEvent
import logging.AdLogger
import storage.MMKVStore as Prefs
import proto.ApiRequest
import rates.calculateRatio
import time.TimeProvider
import app.account.AccountManager
import app.bridge.context.AppContextHolder
import app.task.TaskStore
import server.task.ServerTaskCompletedMessage
import androidx.core.app.proto.GetPaymentPolicy
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.PrePayAll
import androidx.core.app.proto.Response
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONObject
import RenmeRia.ApiSigner
import app.account.ClickTracker
import app.base.ProtoTypes
import app.base.RequestFlows
import logging.DebugLog
import kotlinx.coroutines.flow.FlowCollector
import strings.StringDecoder
import com.app.mobile.ui.core.getAdMode
import storage.MMKVStore.Companion.store as preferenceStore

object WalletManager {

    /**
     * Preference keys, each built by decode when the object is first touched; every read and write
     * below goes through these names, so changing one orphans whatever was stored under the old
     * key.
     */
    val prefKeyMain    = decode("", "")
    val lastTimeKey    = decode("", "")
    val keyNoticeShown = decode("", "")
    val keyWalletFlag  = decode("", "")
    val keyFlagB       = decode("", "")
    val keyFlagC       = decode("", "")
    val keyFlagD       = decode("", "")
    val keyPaymentFlag = decode("", "")
    val keyReserved    = decode("", "")
    val keyUnused      = decode("", "")
    val keyAdCount     = decode("", "")
    val keyExtra       = decode("", "")

    /**
     * Each flow starts from its stored value, or 0 when nothing is stored. Assignments are only
     * persisted after startLifecycleObservers launches the matching collector: progressFlow to
     * prefKeyMain, amountFlow to keyExtra, balanceFlow to keyReserved.
     */
    val progressFlow = MutableStateFlow(Prefs.get().getInt(prefKeyMain, 0))
    val amountFlow   = MutableStateFlow(Prefs.get().getInt(keyExtra, 0))
    val balanceFlow  = MutableStateFlow(Prefs.get().getInt(keyReserved, 0))

    /**
     * Stays null until assigned from outside this object; getFirstConfig returns null both for
     * null and for an empty list.
     */
    var configs: List<WalletItemData>? = null

    /**
     * Changed only by enablePay and disablePay.
     */
    var payEnabled = false

    /**
     * Lets startLifecycleObservers run its body a single time per process.
     */
    var initialized = AtomicBoolean(false)

    fun getFirstConfig(): WalletItemData? = configs?.firstOrNull()

    /** The store under the name its callers reach it by (WalletManager.instance). */
    val instance: WalletManager get() = this

    /** The withdraw count (balanceFlow) under the names the screens read it by. */
    fun walletCount(): Int = balanceFlow.value

    /** The stored task progress (the counter the coin and action events add to). */
    fun getCounter(): Int = Prefs.get().getInt(prefKeyMain, 0)

    /**
     * The getter is renamed because a Kotlin property named isNoticeShown gets the JVM getter
     * isNoticeShown(), which would clash with the function of that name.
     */
    @get:JvmName("noticeShownValue")
    val isNoticeShown: Boolean get() = isNoticeShown()

    /** The first-open flag, read as a property by the lists that preselect their first level. */
    val walletFlag: Boolean get() = isWalletFlag()
    /**
     * Renamed for the same reason: its default getter would collide with fun isWalletFlag().
     */
    @get:JvmName("walletFlagValue")
    val isWalletFlag: Boolean get() = isWalletFlag()

    /** The first withdraw config and the task progress, read as properties. */
    @get:JvmName("firstConfigValue")
    val firstConfig: WalletItemData? get() = getFirstConfig()
    /**
     * The getters of config and progress (getConfig, getProgress) collide with no function, so
     * unlike firstConfig they keep their default JVM names.
     */
    val config: WalletItemData? get() = getFirstConfig()
    val progress: Int get() = progressFlow.value

    /** Asks the server to pay [item] out; the callers' name for submitPrePay. */
    fun reportCashOut(item: WithdrawItem, withdrawCallback: WithdrawCallback?) = submitPrePay(item, withdrawCallback)
    /**
     * Aliases of submitPrePay. A call with an Int argument instead resolves to the suspend
     * reportCashOut(localCash) further down.
     */
    fun withdraw(item: WithdrawItem, withdrawCallback: WithdrawCallback?) = submitPrePay(item, withdrawCallback)
    fun claimWithdraw(item: WithdrawItem, withdrawCallback: WithdrawCallback?) = submitPrePay(item, withdrawCallback)
    /**
     * Both return the same balanceFlow value; neither counts days or withdrawals separately.
     */
    fun getWithdrawCount(): Int = balanceFlow.value
    fun getLoginDay(): Int = balanceFlow.value

    /** The one-time login prompt (flag B) and coin sound (flag C) under the screens' names. */
    fun isConfirmPending(): Boolean = isFlagB()
    fun clearConfirmPending() = clearFlagB()
    fun shouldShowGuide(): Boolean = isFlagB()
    fun markGuideShown() = clearFlagB()
    fun isCoinSoundPending(): Boolean = isFlagC()
    fun clearCoinSoundPending() = clearFlagC()
    fun shouldPlayWalletSound(): Boolean = isFlagC()
    fun markWalletSoundPlayed() = clearFlagC()

    /**
     * The ad count defaults to 0 and is only lowered here, by reduceAdCount; 5 is also the step
     * used there and the needViewCount fallback in buildWalletItems.
     */
    fun getAdCount() = Prefs.get().getInt(keyAdCount, 0)
    fun getRewardCount() = getAdCount()
    fun getDefaultCount() = 5

    /**
     * The wallet flag and flags B, C and D default to true (pending) until their clear call writes
     * false. The notice and payment flags default to false until set. Nothing in this object turns
     * any of them back.
     */
    fun isWalletFlag(): Boolean = Prefs.get().getBoolean(keyWalletFlag, true)

    fun isFlagB(): Boolean = Prefs.get().getBoolean(keyFlagB, true)

    fun isFlagC(): Boolean = Prefs.get().getBoolean(keyFlagC, true)

    fun isFlagD(): Boolean = Prefs.get().getBoolean(keyFlagD, true)

    fun isNoticeShown(): Boolean = Prefs.get().getBoolean(keyNoticeShown, false)

    fun isPaymentFlag(): Boolean = Prefs.get().getBoolean(keyPaymentFlag, false)

    /**
     * Returns 0 when setLastTime has never been called.
     */
    fun getLastTime(): Long = Prefs.get().getLong(lastTimeKey, 0)

    fun clearWalletFlag() {
        Prefs.get().putBoolean(keyWalletFlag, false)
    }

    fun clearFlagB() {
        Prefs.get().putBoolean(keyFlagB, false)
    }

    fun clearFlagC() {
        Prefs.get().putBoolean(keyFlagC, false)
    }

    fun clearFlagD() {
        Prefs.get().putBoolean(keyFlagD, false)
    }

    fun setPaymentFlag() {
        Prefs.get().putBoolean(keyPaymentFlag, true)
    }

    fun setLastTime(time: Long) {
        Prefs.get().putLong(lastTimeKey, time)
    }

    fun setNoticeShown() {
        Prefs.get().putBoolean(keyNoticeShown, true)
    }

    fun enablePay() {
        payEnabled = true
    }

    fun disablePay() {
        payEnabled = false
    }

    /**
     * Requests policy type 3 with an empty openid when no user is loaded. Any failure is swallowed
     * by catch, so the callback fires only for an emitted response, once per emission, and the
     * response content is ignored.
     */
    suspend fun fetchWalletPolicy(walletConfigCallback: WalletCallback? = null) {
        val request = GetPaymentPolicy.GetPaymentPolicyReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setOpenid(AccountManager.userInfo.value?.openid ?: "")
            .setTaskId(decode("", ""))
            .setType(3)
            .build()

        ApiClient.call(decode("", ""), request)
            .responseFlow<Response.CommonResponse>()
            .catch { }
            .collect { walletConfigCallback?.onSuccess() }
    }

    /**
     * Sends only the common parameters and discards both the response and any error.
     */
    suspend fun fetchCommonResponse() {
        val request = ApiRequest.Envelope.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .build()

        ApiClient.call(decode("", ""), request)
            .responseFlow<Response.CommonResponse>()
            .catch { }
            .collect { }
    }

    /**
     * The `!!` on the context throws a NullPointerException if AppContextHolder has no context
     * yet. The request sends package name, openid (empty if absent) and current time as fields,
     * and errors are swallowed.
     */
    suspend fun reportUserInfo() {
        val payload = JSONObject()
        payload.put(decode("", ""), AppContextHolder.context!!.packageName)
        payload.put(decode("", ""), AccountManager.userInfo.value?.openid ?: "")
        payload.put(decode("", ""), TimeProvider.get().clock.currentTime())

        HttpClient.post(decode("", ""))
            .put(decode("", ""), AppContextHolder.context!!.packageName)
            .put(decode("", ""), AccountManager.userInfo.value?.openid ?: "")
            .put(decode("", ""), TimeProvider.get().clock.currentTime())
            .fetch<String>()
            .catch { }
            .collect { }
    }

    /**
     * Lowers the stored count by 5 but not below zero: 12 becomes 7, 3 becomes 0.
     */
    fun reduceAdCount() {
        val current = getAdCount()
        Prefs.get().putInt(keyAdCount, (current - 5).coerceAtLeast(0))
    }

    fun startLifecycleObservers() {
        // Only the first caller wins compareAndSet. Later calls return at once, so the ad-count
        // reduction, the report, the three write-back collectors and the four event-bus listeners
        // are each set up exactly once. The listeners run on Dispatchers.Main.immediate while the
        // process is at least STARTED. CoinEvent adds 1 and ActionEvent adds 2 to progressFlow, so
        // progress 10 plus one of each becomes 13. A ServerTaskCompletedMessage both adds 1 to
        // balanceFlow and is passed to LifecycleSyncHandler.
        if (!initialized.compareAndSet(false, true)) return

        // 扣减广告计数
        ProcessLifecycleOwner.get().lifecycleScope.launch { reduceAdCount() }

        // 数据上报
        AdLogger.log(decode("", ""))
        // The report is launched, so startLifecycleObservers returns without waiting for the
        // network.
        ProcessLifecycleOwner.get().lifecycleScope.launch { reportUserInfo() }

        // 计数变化写回本地
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // A StateFlow collector first receives the current value, so the stored number is
            // rewritten at once. After that every distinct new value is written; equal assignments
            // are conflated and not rewritten.
            progressFlow.collect { Prefs.get().putInt(prefKeyMain, it) }
        }
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            amountFlow.collect { Prefs.get().putInt(keyExtra, it) }
        }
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            balanceFlow.collect { Prefs.get().putInt(keyReserved, it) }
        }

        // 注册事件监听
        // CoinEvent：计数 +1
        EventBusProvider.get(EventBus::class.java)
            .register(ProcessLifecycleOwner.get(), CoinEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: CoinEvent ->
                progressFlow.value = progressFlow.value + 1
            }

        // ActionEvent：计数 +2
        EventBusProvider.get(EventBus::class.java)
            .register(ProcessLifecycleOwner.get(), ActionEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: ActionEvent ->
                progressFlow.value = progressFlow.value + 2
            }

        // ServerTaskCompletedMessage：余额 +1
        EventBusProvider.get(EventBus::class.java)
            .register(ProcessLifecycleOwner.get(), ServerTaskCompletedMessage::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: ServerTaskCompletedMessage ->
                balanceFlow.value = balanceFlow.value + 1
            }

        // ServerTaskCompletedMessage：按任务补充默认提现项
        EventBusProvider.get(EventBus::class.java)
            .register(ProcessLifecycleOwner.get(), ServerTaskCompletedMessage::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false, LifecycleSyncHandler)
    }

    /**
     * 构建提现选项（100、500、1000）
     */
    fun buildWalletItems(): List<WithdrawItem> {
        // Builds three fixed items for 100, 500 and 1000. Each shares the first config's flag
        // (null with no config) and its needViewCount, falling back to 5.
        val flag = getFirstConfig()?.additional?.flag
        return arrayListOf(
            WithdrawItem(0, 100, 100, flag, 1, getFirstConfig()?.additional?.needViewCount ?: 5, true, false, false, false),
            WithdrawItem(0, 500, 500, flag, 1, getFirstConfig()?.additional?.needViewCount ?: 5, true, false, false, false),
            WithdrawItem(0, 1000, 1000, flag, 1, getFirstConfig()?.additional?.needViewCount ?: 5, true, false, false, false)
        )
    }

    /**
     * 提交提现/支付请求
     * @param walletItemData 提现选项
     * @param withdrawCallback 成功/失败回调
     */
    fun submitPrePay(walletItemData: WithdrawItem, withdrawCallback: WithdrawCallback?) {

        // Reads the app's label resource so the request description carries the app name; a null
        // context throws here on the caller's thread.
        val packageManager = AppContextHolder.context!!.packageManager
        val packageInfo = packageManager.getPackageInfo(AppContextHolder.context!!.packageName, 0)
        // Amount is task progress times the item's ratio, truncated by toInt. Gold amount divides
        // that product by the converter's SCALE before truncating. For example, progress 250 with
        // ratio 0.5 gives amount 125, and with SCALE 100 gives gold 1.
        val request = PrePay.PrePayReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setOpenid(AccountManager.userInfo.value?.openid ?: "")
            .setWithdrawalType(1)
            .setFlag(walletItemData.flag)
            .setAmount((TaskStore.getLocalTaskManager().getProgress() * walletItemData.ratio).toInt())
            .setGoldAmount((TaskStore.getLocalTaskManager().getProgress() * walletItemData.ratio / TaskStore.getConverter().SCALE).toInt())
            .setTaskId(decode("", ""))
            .setDesc(AppContextHolder.context!!.resources.getString(packageInfo.applicationInfo.labelRes) + "")
            .setPayMode(1)
            .build()

        // submitPrePay returns before the network call; the outcome arrives only through
        // withdrawCallback, from ResponseCollector or ErrorCallbackHandler.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            prePay(request, withdrawCallback, walletItemData)
        }
    }

    /**
     * 提交全部提现请求
     * @param withdrawCallback 成功/失败回调
     */
    fun submitPrePayAll(withdrawCallback: WithdrawErrorCallback?) {
        val packageManager = AppContextHolder.context!!.packageManager
        val packageInfo = packageManager.getPackageInfo(AppContextHolder.context!!.packageName, 0)
        // Converts the whole of amountFlow through calculateRatio, scales it by SCALE and
        // truncates. The current ad count goes with it as adCnt.
        val request = PrePayAll.PrePayAllReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setOpenid(AccountManager.userInfo.value?.openid ?: "")
            .setWithdrawalType(1)
            .setAmount((calculateRatio(TaskStore, amountFlow.value.toFloat()) * TaskStore.getConverter().SCALE).toInt())
            .setDesc(AppContextHolder.context!!.resources.getString(packageInfo.applicationInfo.labelRes) + "")
            .setPayMode(1)
            .setAdCnt(getAdCount())
            .build()

        // As with submitPrePay, the request is sent asynchronously and ResultCollector or the
        // catch block reports back.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            prePayAll(request, withdrawCallback)
        }
    }

    /**
     * 上报提现信息（金额）
     */
    suspend fun reportCashOut(localCash: Int) {
        val payload = JSONObject()
        payload.put(decode("", ""), AppContextHolder.context!!.packageName)
        payload.put(decode("", ""), AccountManager.userInfo.value?.openid ?: "")
        payload.put(decode("", ""), TimeProvider.get().clock.currentTime())
        payload.put(decode("", ""), JSONObject().put(decode("", ""), localCash).toString())

        // Posts package name, openid, time and a JSON string holding localCash. There is no catch,
        // so a network failure is rethrown to the suspending caller instead of being swallowed.
        HttpClient.post(decode("", ""))
            .put(decode("", ""), AppContextHolder.context!!.packageName)
            .put(decode("", ""), AccountManager.userInfo.value?.openid ?: "")
            .put(decode("", ""), TimeProvider.get().clock.currentTime())
            .put(decode("", ""), JSONObject().put(decode("", ""), localCash).toString())
            .fetch<String>()
            .collect { }
    }




    // Orders items by the number after the last delimiter of their flag
    class ItemIndexComparator : Comparator<WalletItemData> {
        /**
         * Compares the numeric last segment of each flag, so a segment of 10 sorts after 3, where
         * text order would not. A missing item or flag gives null, which compareValues orders
         * first. A non-numeric last segment throws NumberFormatException.
         */
        override fun compare(o1: WalletItemData?, o2: WalletItemData?): Int {
            return compareValues(
                o1?.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toInt(),
                o2?.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
            )
        }

    }

    /**
     * Handles the prePayAll response. Codes 200 and 600076 both count as success; any other code
     * reports FAILED with the server message.
     */
    internal class ResultCollector(private val withdrawCallback: WithdrawErrorCallback?) :
        FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            if (value.code != 600076 && value.code != 200) {
                withdrawCallback?.onWithdrawError(WithdrawErrorCode.FAILED, value.msg)
            } else {
                // Besides the collector's write to keyReserved, the new balance is also stored
                // under a separately decoded key. The click count is cleared and amountFlow is
                // zeroed, since the whole amount was requested.
                balanceFlow.value++
                val store = PreferenceLocator.store()
                store.putInt(StringDecoder.decode("", ""), balanceFlow.value)
                ClickTracker.clearClickCount()
                DebugLog.log("全部提现成功后清空金币：" + amountFlow.value)
                amountFlow.value = 0
                // Success is also reported through onWithdrawError, carrying the SUCCESS code.
                withdrawCallback?.onWithdrawError(WithdrawErrorCode.SUCCESS, StringDecoder.decode("", ""))
            }
        }
    }


    /**
     * Accepts string emissions and drops them.
     */
    private object StringCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {

        }
    }

    /**
     * An error handler that drops every failure.
     */
    private val ignoreErrorHandler: suspend FlowCollector<Response.CommonResponse>.(Throwable) -> Unit = {
        // 不处理失败的情况
    }

    /**
     * Signs the request against a decoded path and issues it with empty strings and the same
     * response type in both type positions. Upstream failures go to ErrorCallbackHandler and
     * responses to ResponseCollector.
     */
    suspend fun prePay(
        body: PrePay.PrePayReq,
        withdrawCallback: WithdrawCallback?,
        walletItemData:WithdrawItemData,
    ) {
        val hh = StringDecoder.decode("", "")
        ApiSigner.createCall(
            hh,
            body
        ).let {
            val responseType = ProtoTypes.typeRef(Response.CommonResponse::class.java)
            RequestFlows.request(
                    "",
                "",
                responseType,
                it,
                responseType
            )
                .catch(ErrorCallbackHandler(withdrawCallback, walletItemData))
                .collect(ResponseCollector(withdrawCallback, walletItemData))
        }
    }

    suspend fun prePayAll(body: PrePayAll.PrePayAllReq, withdrawCallback: WithdrawErrorCallback?) {
        val hh = StringDecoder.decode("", "")
        ApiSigner.createCall(
            hh,
            body
        ).let {
            val responseType = ProtoTypes.typeRef(Response.CommonResponse::class.java)
            RequestFlows.request(
                "",
                "",
                responseType,
                it,
                responseType
            )
                .catch {
                    // Any upstream error reports FAILED with a decoded message through the same
                    // callback that ResultCollector uses.
                    withdrawCallback?.onWithdrawError(WithdrawErrorCode.FAILED, StringDecoder.decode("", ""))
                }
                .collect(ResultCollector(withdrawCallback))
        }
    }


    private class ResponseCollector(
        val withdrawCallback: WithdrawCallback?,
        val walletItemData: WithdrawItem
    ) : FlowCollector<Response.CommonResponse> {

        override suspend fun emit(value: Response.CommonResponse) {
            handleResponse(value)
        }

        suspend fun handleResponse(response: Response.CommonResponse) {
            // Accepts the same two success codes as ResultCollector and raises the balance by one.
            // The caller is told SUCCESS before the item deletion is launched.
            if (response.code == 200 || response.code == 600076) {
                balanceFlow.value += 1

                preferenceStore.putInt(
                    StringDecoder.decode("", ""),
                    WalletManager.balanceFlow.value
                )

                withdrawCallback?.onWithdrawResult(WithdrawErrorCode.SUCCESS, walletItemData)

                // In this ad mode only default items of type 30 are deleted
                if (getAdMode() != StringDecoder.decode("", "") || (walletItemData.isDefault && walletItemData.itemType == 30)) {
                    // Outside that ad mode every paid item is deleted. Inside it, a default item
                    // of another type, such as 10, is kept.
                    val owner = ProcessLifecycleOwner.get()
                    LifecycleScopes.getScope("", "", owner, owner)
                        .launch(Dispatchers.IO) {
                            // Runs on IO in a separate coroutine, so the deletion may finish after
                            // the callback has already updated the screen.
                            RewardDatabase.pageDao.delete(walletItemData)
                        }
                }
            } else {
                withdrawCallback?.onWithdrawResult(WithdrawErrorCode.FAILED, walletItemData)
            }
        }
    }

    /**
     * Used with Flow.catch, which only sees upstream exceptions. A throw from ResponseCollector
     * itself is not turned into a FAILED result here.
     */
    private class ErrorCallbackHandler(
        private val withdrawCallback: WithdrawCallback?,
        private val walletItemData: WithdrawItem
    ) : suspend (FlowCollector<Response.CommonResponse>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Response.CommonResponse>, error: Throwable) {
            withdrawCallback?.onWithdrawResult(WithdrawErrorCode.FAILED, walletItemData)
        }
    }

    private object LifecycleSyncHandler : (ServerTaskCompletedMessage) -> Unit {
        override fun invoke(event: ServerTaskCompletedMessage) {
            // Each branch compares taskPosition with a decoded string in order; a position
            // matching neither value does nothing.
            when (event.taskPosition) {
                StringDecoder.decode("", "") -> {
                    val owner = ProcessLifecycleOwner.get()
                    LifecycleScopes.getScope("", "", owner, owner)
                        .launch(Dispatchers.IO) { RunPrimarySeedTask() }
                }
                StringDecoder.decode("", "") -> {
                    val owner = ProcessLifecycleOwner.get()
                    // The fallback task runs as the policy callback, so it runs only if the policy
                    // request emits a response.
                    LifecycleScopes.getScope("", "", owner, owner)
                        .launch(Dispatchers.IO) { WalletManager.fetchWalletPolicy(RunFallbackSeedTask()) }
                }
            }
        }
    }

}
