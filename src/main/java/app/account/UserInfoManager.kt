/*
 * Holds the signed-in user's account state (login flag, value level and the last user-info
 * response) in state flows that are filled from the preference store when the object is first
 * used, and sends the account requests that change that state. A login call or loadRequest writes
 * loginState, and the collector started in init calls fetchUserInfo whenever it sees true, caching
 * the response whose openid later requests use. Click counts, active days and the one-time ecpm
 * report live only in the preference store and are read fresh on each call. Network work runs in
 * launched coroutines or flows, and results come back through callbacks, flows or logs, not return
 * values.
 */
package app.account

import app.bridge.context.DateUtils
import app.bridge.context.MILLIS_PER_DAY
import storage.PreferenceStoreHolder
import RenmeRia.CommonParamsProvider
import PelteZo.EventTracker
import logging.DebugLog
import events.EventNameBuilder as KeyFormatter
import strings.StringDecoder
import ads.loader.AdManager
import ads.loader.fetchMarketingRisk
import ads.loader.getMarketingManager
import androidx.core.app.proto.El
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.UserLogin
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.core.app.proto.Load
import androidx.core.app.proto.Response
import app.draw.DrawStore
import app.base.RequestFlows
import app.http.ResponseTypes
import logging.Logger as AdLogger
import app.network.NetworkClient
import storage.MMKVStore as PrefStore
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.catch
import strings.StringDecoder as Texts

/**
 * 用户信息相关
 */
object UserInfoManager {

    /**
     * These keys are decoded once, when the object is first touched, and are reused by every
     * accessor below.
     */
    private val ecpmReportedKey = StringDecoder.decode("", "")
    private val loginFlagKey = StringDecoder.decode("", "")
    private val pendingKey = StringDecoder.decode("", "")
    private val userLevelKey = StringDecoder.decode("", "")
    private val ecpmKey = StringDecoder.decode("", "")
    private val lastActiveDayKey = StringDecoder.decode("", "")
    private val activeDaysKey = StringDecoder.decode("", "")
    private val clickCountKey = StringDecoder.decode("", "")

    /**
     * The restored value decides the first value the init collector sees; it is false when nothing
     * is stored.
     */
    private val _loginState = MutableStateFlow(PreferenceStoreHolder.instance().getBoolean(StringDecoder.decode("", ""), false))

    private val _userLevel = MutableStateFlow(PreferenceStoreHolder.instance().getInt(StringDecoder.decode("", ""), 0))

    /**
     * Restores the last cached user-info response from stored bytes, or null when none exist;
     * parseFrom throws if the bytes are not a valid message.
     */
    private val _userInfo = MutableStateFlow<GetUinfo.GetUserInfoResp?>(PreferenceStoreHolder.instance().getBytes(StringDecoder.decode("", ""), null)?.let {
        GetUinfo.GetUserInfoResp.parseFrom(it)
    })

    /**
     * The mutable flow itself is exposed, so loadRequest and the suspend login can write to it and
     * any caller could too.
     */
    val loginState: MutableStateFlow<Boolean>
        get() = _loginState

    val userInfo: MutableStateFlow<GetUinfo.GetUserInfoResp?>
        get() = _userInfo

    val userLevel: MutableStateFlow<Int>
        get() = _userLevel

    val currentLevel: Int
        get() = _userLevel.value

    val currentUserInfo: GetUinfo.GetUserInfoResp?
        get() = _userInfo.value

    /**
     * Read from storage on every access; it is 0 before the first increment or after
     * clearClickCount.
     */
    val clickCount: Int
        get() = PreferenceStoreHolder.instance().getInt(clickCountKey, 0)

    /**
     * Stores the current value plus one, so a stored 4 becomes 5 and an empty store becomes 1.
     */
    fun incrementClickCount() {
        PreferenceStoreHolder.instance().putInt(clickCountKey, clickCount + 1)
    }

    fun clearPendingFlag() {
        PreferenceStoreHolder.instance().remove(pendingKey)
    }

    /**
     * A result of 0L means no day has been recorded yet, which recordActiveDay treats as the first
     * run.
     */
    fun getLastActiveDay(): Long {
        return PreferenceStoreHolder.instance().getLong(lastActiveDayKey, 0L)
    }

    // Counts the days on which the app was used; the counter grows once per new day.
    fun recordActiveDay() {
        // Example: if the last stored day began exactly one MILLIS_PER_DAY before today's start,
        // the integer quotient is 1 and the counter grows. A later call on the same day gives 0
        // and changes nothing, and a clock set back gives a negative quotient, which also changes
        // nothing.
        val today = DateUtils.startOfDay(System.currentTimeMillis())
        val lastDay = getLastActiveDay()
        if (lastDay == 0L) {
            PreferenceStoreHolder.instance().putInt(activeDaysKey, 1)
            PreferenceStoreHolder.instance().putLong(lastActiveDayKey, today)
        } else if ((today - Date(lastDay).time) / MILLIS_PER_DAY > 0L) {
            PreferenceStoreHolder.instance().putInt(activeDaysKey, getDailyCount() + 1)
            PreferenceStoreHolder.instance().putLong(lastActiveDayKey, today)
        }
    }

    /**
     * The collector lives for the process. Because a StateFlow hands its current value to a new
     * collector, a restored true starts a user-info fetch soon after first use.
     */
    init {
        GlobalScope.launch {
            loginState.collect(LoginStateCollector)
        }
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the isLoggedIn() function below.
     */
    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean
        get() = _loginState.value

    // The forms the screens call the store in
    @JvmStatic val instance: UserInfoManager get() = this
    @get:JvmName("instanceOf") val Instance: UserInfoManager get() = this
    fun isLoggedIn(): Boolean = _loginState.value
    fun isLogin(): Boolean = _loginState.value
    fun currentUserInfo(): GetUinfo.GetUserInfoResp? = _userInfo.value
    /**
     * The JvmName avoids a JVM clash with the getDailyCount() function, which this property simply
     * forwards to.
     */
    @get:JvmName("dailyCount") val dailyCount: Int get() = getDailyCount()

    /**
     * The flag is set before the request is sent, so only the first ecpm is ever stored and
     * reported. A failed or throwing request is only logged and is never sent again.
     */
    fun reportEcpm(ecpm: Int) {
        if (!PreferenceStoreHolder.instance().getBoolean(ecpmReportedKey, false)) {
            PreferenceStoreHolder.instance().putBoolean(ecpmReportedKey, true)
            PreferenceStoreHolder.instance().putInt(ecpmKey, ecpm)
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // execute() blocks the calling thread, which is why this runs on
                    // Dispatchers.IO.
                    val response = RetrofitSync().reportImpr(El.AdImpReportReq.newBuilder().setCommon(CommonParamsProvider.buildCommonParams()).setEcpm(ecpm).build()).execute()
                    if (!response.isSuccessful) {
                        DebugLog.log(response.code().toString())
                    }
                } catch (e: Exception) {
                    DebugLog.log(e.message ?: "")
                }
            }
        }
    }

    fun getEcpm(): Int {
        return PreferenceStoreHolder.instance().getInt(ecpmKey, 0)
    }

    /**
     * A StateFlow skips values equal to the previous one, so a fetch starts only when the state
     * changes to true, not when true is set again.
     */
    private object LoginStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            DebugLog.log("登录状态改变:$value")
            if (value) {
                // Runs in GlobalScope, so the fetch outlives any screen that caused the login.
                fetchUserInfo(GlobalScope)
            }
        }
    }

    /**
     * Returns 0 until recordActiveDay has run at least once.
     */
    fun getDailyCount(): Int {
        return PreferenceStoreHolder.instance().getInt(activeDaysKey, 0)
    }

    fun clearClickCount() {
        PreferenceStoreHolder.instance().remove(clickCountKey)
    }

    /**
     * Only stored flags change here; loginState and the cached user info keep their values.
     */
    fun resetLoginFlags() {
        PreferenceStoreHolder.instance().putBoolean(loginFlagKey, false)
        PreferenceStoreHolder.instance().remove(pendingKey)
    }

    fun fetchUserInfo(scope: CoroutineScope, userInfoCallback: UserInfoLoadListener? = null) {
        DebugLog.log(StringDecoder.decode("", ""))
        // The openid comes from the cached response if there is one, then from storage, then falls
        // back to an empty string.
        val request = GetUinfo.GetUserInfoReq.newBuilder().setCommon(CommonParamsProvider.buildCommonParams()).setOpenid(_userInfo.value?.openid ?: PreferenceStoreHolder.instance().getString(StringDecoder.decode("", ""), "") ?: "").build()
        scope.launch {
            try {
                val response = RetrofitSync().getUserInfo(request).execute()
                // A non-2xx response or an empty body invokes no callback at all.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        if (body.retCode == 0) {
                            // The response is persisted before the flow is updated, so a restart
                            // restores the same data the observers saw.
                            PreferenceStoreHolder.instance().putBytes(StringDecoder.decode("", ""), body.toByteArray())
                            _userInfo.value = body
                            userInfoCallback?.onLoadSuccess(body)
                        } else {
                            userInfoCallback?.onLoadFailure(body.retCode, body.retMsg)
                        }
                    }
                }
            } catch (e: Exception) {
                userInfoCallback?.onLoadError(e)
            }
        }
    }

    /**
     * Does nothing when no user info is cached. Only exceptions are logged, and the response is
     * ignored.
     */
    fun fetchMarketingRisk() {
        if (_userInfo.value?.openid != null) {
            val request = GetMarketingRisk.GetMarketingReq.newBuilder()
                .setCommon(CommonParamsProvider.buildCommonParams())
                .setOpenid(_userInfo.value?.openid!!)
                .build()
            GlobalScope.launch {
                try {
                    RetrofitSync().getMarketingRisk(request).execute()
                } catch (e: Exception) {
                    DebugLog.log(e.message ?: "")
                }
            }
        }
    }

    /**
     * With local true, the tier is computed, stored and published, and onResult runs synchronously
     * on the caller's thread. Otherwise, only onResult receives the server's level, later on a
     * GlobalScope thread, and is not called on failure.
     */
    fun updatePriceLevel(price: Int, local: Boolean = false, onResult: (Int) -> Unit) {
        DebugLog.log(KeyFormatter.format("", price))
        EventTracker.reportEvent(StringDecoder.decode("", ""))
        if (local) {
            EventTracker.reportEvent(StringDecoder.decode("", ""))
            // Map the price (in units of 10000) to a value tier from 1 to 4.
            val level = when {
                (price / 10000) < 300 -> 1
                (price / 10000) < 800 -> 2
                (price / 10000) < 1500 -> 3
                else -> 4
            }
            PreferenceStoreHolder.instance().putInt(userLevelKey, level)
            _userLevel.value = level
            DebugLog.log("请求用户价值标签成功:$level")
            AdManager.getMarketingManager().fetchMarketingRisk()
            onResult(level)
        } else {
            val request = El.GetEcpmLevelReq.newBuilder().setCommon(CommonParamsProvider.buildCommonParams()).setOpenid(_userInfo.value?.openid ?: "").setPr(price).build()
            GlobalScope.launch {
                try {
                    // The remote level is passed only to onResult, and neither the store nor
                    // userLevel is updated on this path.
                    val response = RetrofitSync().getEcpmLevel(request).execute()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            onResult(body.level)
                        }
                    }
                } catch (e: Exception) {
                    DebugLog.log(e.message ?: "")
                }
            }
        }
    }

    /**
     * On retCode 0, the openid and flag are stored before loginState turns true, and that change
     * makes the init collector fetch user info. An HTTP failure or empty body reaches no callback.
     */
    fun login(scope: CoroutineScope, platform: Int, code: String, loginCallback: UserInfoActionListener? = null) {
        val request = UserLogin.UserLoginReq.newBuilder().setCommon(CommonParamsProvider.buildCommonParams()).setPlatform(platform).setCode(code).build()
        scope.launch {
            try {
                val response = RetrofitSync().userLogin(request).execute()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        if (body.retCode == 0) {
                            body.openid?.let {
                                PreferenceStoreHolder.instance().putString(StringDecoder.decode("", ""), it)
                                PreferenceStoreHolder.instance().putBoolean(StringDecoder.decode("", ""), true)
                                _loginState.value = true
                                loginCallback?.onLoginSuccess(it)
                            }
                        } else {
                            loginCallback?.onLoginFailure(body.retCode, body.retMsg)
                        }
                    }
                }
            } catch (e: Exception) {
                loginCallback?.onLoginError(e)
            }
        }
    }

    /**
     * On HTTP_OK, the payload is parsed as a LoadResp, and loginState becomes true only when
     * logined equals 1, so any other value logs the user out in memory. The catch covers only
     * upstream failures, which store false; a parse error inside collect propagates to the caller.
     */
    suspend fun loadRequest(ecpm: Int) {
        val req =
            Load.LoadReq.newBuilder().setCommon(CommonParamsProvider.instance.buildCommonParams())
                .setEcpm(ecpm).build()
        val request = NetworkClient.instance.buildRequest(Texts.Account.text("", ""), req)
        val responseType = ResponseTypes.of(Response.CommonResponse::class.java)
        RequestFlows.create("", "", responseType, request, responseType).catch {
            PrefStore.instance().putBoolean(Texts.Account.text("", ""), false)
        }.collect {
                if (it.code == HttpURLConnection.HTTP_OK) {
                    PrefStore.instance()
                        .putBoolean(Texts.Account.text("", ""), true)
                    val response =
                        Load.LoadResp.parseFrom(it.data.value.toByteArray())
                    AdLogger.log(response.toString())
                    loginState.value = response.logined == 1
                } else {
                    AdLogger.log(Texts.Account.text("", ""))
                    PrefStore.instance().putBoolean(Texts.Account.text("", ""), false)
                }
        }
    }
    /**
     * Unlike the callback-based login, this one suspends until the flow completes. HTTP_OK sets
     * the flag and loginState, which starts a user-info fetch, then calls onBack. A non-OK code or
     * an upstream error calls onConfirm instead.
     */
    suspend fun login(
        body: UserLogin.UserLoginReq,
        loginCallback: LoginCallback?
    ) {
        val request = NetworkClient.instance.buildRequest(
            Texts.Account.text(
                "", ""
            ), body
        )
        val responseType = ResponseTypes.of(Response.CommonResponse::class.java)
        RequestFlows.create("", "", responseType, request, responseType).catch {
            loginCallback?.onConfirm()
        }.collect {
            if (it.code == HttpURLConnection.HTTP_OK) {
                DrawStore.saveContent(Texts.Account.text("", ""))
                PrefStore.instance().putBoolean(Texts.Account.text("", ""), true)
                loginState.value = true
                loginCallback?.onBack()
            } else {
                DrawStore.saveContent(it.code.toString())
                loginCallback?.onConfirm()
            }
        }
    }
}
