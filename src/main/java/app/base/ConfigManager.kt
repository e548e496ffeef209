/*
 * Keeps one in-memory app configuration snapshot, loaded lazily from the key-value store and
 * replaced by a network fetch. fetchConfig sends a signed request in a coroutine tied to the
 * process lifecycle, and ResponseCollector handles the reply. On a 200 reply with a non-empty
 * param, it stores the text, replaces the cache, then passes the new widget and shortcut sections
 * on and may post a dialog event. Every reader goes through getCachedConfig, so they all share
 * cachedConfig.
 */
package app.base

import androidx.core.app.proto.GetAppCfg.GetAppCfgRequest
import androidx.core.app.proto.GetAppCfg.GetAppCfgResponse
import androidx.core.app.proto.Response.CommonResponse
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import storage.KeyValueStore
import PelviVia.ContextHolder
import RenmeRia.ApiSigner
import RenmeRia.CommonParamsProvider
import app.shortcut.ShortcutHelper
import app.widget.WidgetPinner
import eventbus.EventBusProvider
import eventbus.ServiceLocator
import logging.AdLogger
import strings.StringDecoder.decode as encryptedOf

object ConfigManager {
    /**
     * Key that getCachedConfig checks and reads for stored config text.
     */
    private val configKey = encryptedOf("", "")
    /**
     * Null until loaded from the store or set by setCachedConfig; ResponseCollector overwrites it
     * after each accepted fetch.
     */
    private var cachedConfig: ConfigSnapshot? = null

    val instance: ConfigManager get() = this

    @get:JvmName("defaultConfigValue")
    private val defaultConfig by lazy { Counters(666, 666, 1332, 1332, 5000, listOf(5000, 10000), 100) }
    @get:JvmName("defaultSettingsValue")
    private val defaultSettings by lazy {
        val extras = hashMapOf(encryptedOf("", "") to encryptedOf("", ""))
        WidgetConfig(1, encryptedOf("", ""), 2, encryptedOf("", ""), encryptedOf("", ""), extras)
    }

    /**
     * Passing null makes the next getCachedConfig call read the store again.
     */
    fun setCachedConfig(value: ConfigSnapshot?) {
        cachedConfig = value
    }

    fun getCachedConfig(): ConfigSnapshot? {
        // The store is read only while nothing is cached; if the key is absent, the result stays
        // null and the store is checked again on the next call.
        if (cachedConfig == null) {
            val sp = KeyValueStore.getInstance()
            if (sp.contains(configKey)) {
                val value = KeyValueStore.getInstance().getString(configKey, null)
                // A stored null value is parsed as an empty string.
                cachedConfig = parseEnvelope(value ?: "")
            }
        }
        return cachedConfig
    }

    fun getConfigOrDefault(): Counters {
        return getCachedConfig()?.counters ?: getDefaultConfig()
    }

    fun shouldRefreshConfig(): Boolean {
        val conf = getCachedConfig()
        val display = conf?.widgetConfig
        // Widget mode 1 means on; a missing snapshot or widget section counts as off.
        val isShow = conf != null && display != null && display.mode == 1
        // Only true while the widget mode is on and the stored flag is not set
        if (!isShow || KeyValueStore.getInstance().getBoolean(encryptedOf("", ""), false)) {
            return false
        }
        return true
    }

    fun getDefaultConfig(): Counters = defaultConfig

    fun getDefaultSettings(): WidgetConfig = defaultSettings

    fun isFeatureOn(): Boolean {
        val conf = getCachedConfig()
        val pin = conf?.shortcutConfig
        // True only when a snapshot with a shortcut section exists and its mode is 1.
        return conf != null && pin != null && pin.mode == 1
    }

    fun fetchConfig() {
        val request = GetAppCfgRequest.newBuilder()
            .setCommon(CommonParamsProvider.getInstance().buildCommonParams()).build()
        val lifecycle = ProcessLifecycleOwner.get()
        val scope = CoroutineLauncher.scopeOf("", "", lifecycle, lifecycle)
        scope.launch {
            val call = ApiSigner.createCall(encryptedOf("", ""), request)
            val tc = typeOf<CommonResponse>()
            // The empty catch drops request errors, so a failed fetch leaves the cache and store
            // unchanged.
            requestFlow("", "", tc, call, tc)
                .catch { }.collect(ResponseCollector)
        }
    }

    private object ResponseCollector : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Any emitted value that is not a CommonResponse throws at this cast.
            collectResponse(value as CommonResponse)
        }

        private suspend fun collectResponse(response: CommonResponse) {
            // Replies with other codes are ignored.
            if (response.code == 200) {
                val envelope = GetAppCfgResponse.parseFrom(response.data.value)
                    .content
                val param = ApiSigner.encryptParam(envelope)
                AdLogger.log("app config:$param")
                // An empty param leaves the stored text and the cache as they were.
                if (param.isNotEmpty()) {
                    val sp = KeyValueStore.getInstance()
                    sp.putString(encryptedOf("", ""), param)
                    setCachedConfig(parseEnvelope(param))
                    // The widget and shortcut calls read the snapshot just parsed; if parsing
                    // gives null, they receive null.
                    WidgetPinner.getInstance()
                        .requestPinWidget(ContextHolder.getInstance().requireContext(), getCachedConfig()?.widgetConfig)
                    ShortcutHelper.updateShortcuts(ContextHolder.getInstance().requireContext(), getCachedConfig()?.shortcutConfig)

                    // The dialog event is posted only for a non-empty message.
                    getCachedConfig()?.dialogMessage?.let {
                        if (it.isNotEmpty()) {
                            ServiceLocator.get(EventBusProvider::class.java)
                                .post(NoviceDialogFactory::class.java.name, NoviceDialogFactory(it), 0)
                        }
                    }
                }
            }
        }
    }
}

/** The config store under the name the login screen reads the WeChat app id from. */
typealias ConfigHolder = ConfigManager
