/*
 * Holds the novice-task and ad-display state the dialogs read. A novice flag, an ad flag and a
 * counter are kept in KvStore, while suppression, slot config and cached status live only in
 * memory. getFirstTaskStatus fetches the status in the background and stores it as the novice
 * flag. shouldShowAd needs both stored flags, and a one-time ad report is kept as JSON.
 */
package app.ad.dialog

import androidx.core.app.proto.FirstTask
import androidx.core.app.proto.Response
import RenmeRia.ApiSigner
import RenmeRia.CommonParamsProvider
import app.base.ProtoTypes
import app.base.RequestFlows
import strings.StringDecoder as StringCipher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONException
import server.task.ServerTaskParams
import storage.KvStore

/** The app's novice-task state; some dialogs call it AppState. */
typealias AppState = FirstTaskStore

object FirstTaskStore {
    private val noviceKey: String = StringCipher.decode("", "")
    private val adFlagKey: String = StringCipher.decode("", "")
    private val counterKey: String = StringCipher.decode("", "")

    /** 请求新手任务状态，成功时保存到本地 */
    fun getFirstTaskStatus() {
        val req = FirstTask.GetFirstTaskStatusReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .build()
        // The request runs on GlobalScope, so this returns before anything is saved and the work
        // outlives the caller.
        GlobalScope.launch {
            val body = ApiSigner.postMessage(StringCipher.decode("", ""), req)
            val type = ProtoTypes.typeOf(Response.CommonResponse::class.java)
            // The empty catch drops request errors, so a failed call leaves the stored flag as it
            // was.
            RequestFlows.create<Response.CommonResponse>("", "", type, body, type)
                .catch { }
                .collect { resp ->
                    if (resp.code == 200) {
                        saveNoviceStatus(
                            FirstTask.GetFirstTaskStatusResp.parseFrom(resp.data.value.toByteArray()).status,
                        )
                    }
                }
        }
    }

    private fun saveNoviceStatus(status: Int) {
        // A status of 1 stores true; any other value, such as 0 or 2, stores false.
        KvStore.getInstance().putBoolean(noviceKey, status == 1)
    }

    /**
     * Reads true until a status has been saved.
     */
    fun isNoviceEnabled(): Boolean = KvStore.getInstance().getBoolean(noviceKey, true)

    fun isAdFlagEnabled(): Boolean = KvStore.getInstance().getBoolean(adFlagKey, true)

    var adSlotConfig: ServerTaskParams? = null

    var cachedStatus: Int? = null

    /**
     * Lives in memory only and starts false in each process. It is separate from the stored flags
     * that shouldShowAd checks.
     */
    private var suppressed = false

    fun unsuppressAds() {
        suppressed = false
    }

    fun isAdsSuppressed(): Boolean = suppressed

    /** [suppressAds] / [unsuppressAds] in the property form the Wi-Fi reward dialog sets. */
    var suppressAds: Boolean
        get() = suppressed
        set(value) { suppressed = value }

    /**
     * Both stored flags must be true. With nothing stored, both default to true, so ads show.
     */
    fun shouldShowAd(): Boolean = isNoviceEnabled() && isAdFlagEnabled()

    fun suppressAds() {
        suppressed = true
    }

    fun clearAdFlag() {
        KvStore.getInstance().putBoolean(adFlagKey, false)
    }

    private fun getCounter(): Int = KvStore.getInstance().getInt(counterKey, 0)

    /**
     * The check is strictly greater: 2500 is not exceeded, 2501 is.
     */
    fun isCounterExceeded(): Boolean = getCounter() > COUNTER_THRESHOLD

    fun saveCounter(value: Int) {
        KvStore.getInstance().putInt(counterKey, value)
    }

    /** 仅在尚未保存过时记录一次 */
    @Throws(JSONException::class)
    fun recordAdReport(uuid: String, slotId: Int, platformId: Int, adId: String, price: Int) {
        // The first write wins, so later calls with other values are ignored while the key exists.
        if (!KvStore.getInstance().contains(StringCipher.decode("", ""))) {
            KvStore.getInstance().putString(StringCipher.decode("", ""), NoviceSplashInfo(uuid, slotId, platformId, adId, price).toJson().toString())
        }
    }

    /**
     * A missing entry reaches fromJson as an empty string.
     */
    fun getAdReport(): NoviceSplashInfo? = fromJson(KvStore.getInstance().getString(StringCipher.decode("", ""), "").orEmpty())

    /**
     * For n = 3 this gives "000"; for n of 0 or less the range 1..n is empty and the result is "".
     */
    fun zerosOfLength(n: Int): String {
        val sb = StringBuilder()
        for (i in 1..n) sb.append('0')
        return sb.toString()
    }

    private const val COUNTER_THRESHOLD = 2500

    // The members above under the names the dialogs and the activity tracker use
    val instance: FirstTaskStore get() = this

    @get:JvmName("adReport")
    val adReport: NoviceSplashInfo? get() = getAdReport()

    /**
     * Setting false has the same effect as clearAdFlag.
     */
    var adFlag: Boolean
        get() = isAdFlagEnabled()
        set(value) = KvStore.getInstance().putBoolean(adFlagKey, value)

    val adEnabled: Boolean get() = isAdFlagEnabled()

    val shouldShowNotification: Boolean get() = shouldShowAd()

    /**
     * Gives the raw stored counter, the same value isCounterExceeded compares.
     */
    val openRecordRewards: Int get() = getCounter()

    /**
     * Kept only in memory, so it is null again after a restart.
     */
    fun saveTaskAdInfo(params: ServerTaskParams) {
        adSlotConfig = params
    }
}
