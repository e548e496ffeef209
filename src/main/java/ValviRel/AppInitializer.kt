/*
 * Sets up the app's main process through the AppComponent hooks. setUpApplication configures
 * logging and stores the application context. createComponent builds a disabled handle that
 * carries a network factory. tearDownApplication runs the startup chain in order: channel, MMKV
 * storage, lifecycle observers, analytics bridge, ad SDK facade and providers, crash reporting,
 * then login and bidding identifiers. Analytics gets a LaunchCallback, which flips the shared
 * `initialized` flow once the report bridge is ready and then registers the receiver and
 * crash-report IDs.
 */
package ValviRel

import assets.AssetReader
import ad.baidu.BaiduAdProvider
import app.base.ActivityTracker
import base.AppComponent
import app.base.StringResolver
import app.channel.ChannelManager
import app.reward2.WalletManager
import cluster.ClusterCore
import component.ComponentHandle
import component.ComponentModule
import logging.Logger as DebugLog
import app.bridge.device.DeviceInfo
import app.bridge.device.DeviceState
import logging.Logger
import ad.gather.config.GatherConfig
import ad.gather.config.SdkFacade
import ads.GdtAdFactory
import app.ad.kuaishou.KsAdProvider
import app.logging.LogManager
import ui.login.WeChatLoginManager
import ads.loader.MarketingManager
import ads.adapter.AdNetworkInitializer
import network.NetworkModule
import MiveBex.PangleAdapter
import receiver.Receiver
import report.AdReportBridge
import report.Callback
import report.InitConfig
import storage.MMKVStore
import storage.StoreHolder
import text.StringUtils
import servertime.TimeSync as ServerClock
import app.bridge.context.AppContextHolder
import app.bridge.context.AppUtils

import android.app.Application
import android.content.Context
import android.os.Build

import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.anythink.core.api.ATSDK
import com.b.w.core.detail.GatherEntry
import com.app.mobile.ui.core.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject
import strings.StringDecoder
import syvefen.ActivityHolder2 as ReportContentProvider
import syvefen.BiddingConfigImpl as BiddingInfoProvider
import syvefen.EventForwarder as LoginCallback
import syvefen.PanglePluginSwitch
import syvefen.PluginHostMapProvider as ReportMapProvider
import syvefen.PrivacyConfigImpl as PluginInfoProvider

class AppInitializer : AppComponent {

    /**
     * Passed to ChannelManager.init and compared against the resolved channel when computing the
     * analytics sandbox and useStrategy flags.
     */
    private val key: String = StringDecoder.decode("", "")

    override fun setUpApplication(application: Application) {
        // Any process other than the main one returns here, so logging and the context holder are
        // set up only in the main process.
        if (!AppUtils.isMainProcess(application)) return

        LogManager.init(
            LogManager.Builder().apply { printable = false }
        )
        AppContextHolder.setContext(application)
    }

    override fun createComponent(context: Context): ComponentHandle {
        // The handle is built with setEnabled(false) and a module holding only the network
        // factory.
        val builder = ComponentHandle.Builder(context)
            .setEnabled(false)
        val moduleBuilder = ComponentModule.ModuleBuilder()
        moduleBuilder.addFactory(NetworkModule.NetworkFactory())
        builder.module = moduleBuilder.build()
        return builder.build()
    }

    override fun tearDownApplication(application: Application) {
        // Same main-process gate, so none of the SDK setup below runs in secondary processes.
        if (!AppUtils.isMainProcess(application)) return

        val channelManager = ChannelManager
        // Must run first: every later step reads channelManager.channel, for analytics flags, ad
        // config, crash strategy and the channel-specific branches.
        channelManager.init(application, key)

        // MMKV.initialize has to precede the mmkvWithID call on the next line, which would
        // otherwise have no root directory.
        MMKV.initialize(application, application.filesDir.absolutePath + "")
        // The store is opened in MULTI_PROCESS_MODE and installed globally. LaunchCallback later
        // flushes it through StoreHolder.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.MULTI_PROCESS_MODE)))

        Logger.init(application)
        ClusterCore.setup(false, false, -1)

        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstanceLazy())
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationLifecycleObserver.SINGLETON)
        WalletManager.startLifecycleObservers()

        ServerClock.syncWithServer()
        DebugLog.log(StringUtils.concat("Normal Build.MANUFACTURER:", Build.MANUFACTURER))

        AdReportBridge.getInstance().ensureReady()
        // Uptime is captured before analytics init. LaunchCallback compares it with the uptime at
        // onReady and flushes the store only when the two differ.
        val startTime = DeviceInfo.uptime

        AdReportBridge.initAnalytics(
            application,
            InitConfig(
                InitConfig.Builder()
                    .setAppId(StringDecoder.decode("", ""))
                    .apply {
                        enabled = false
                        // Sandbox is true when the channel equals the key or any of the five other
                        // decoded values, and false for every other channel.
                        sandbox = key == channelManager.channel
                                || StringDecoder.decode("", "") == channelManager.channel
                                || StringDecoder.decode("", "") == channelManager.channel
                                || StringDecoder.decode("", "") == channelManager.channel
                                || StringDecoder.decode("", "") == channelManager.channel
                                || StringDecoder.decode("", "") == channelManager.channel
                    }
                    .setChannel(StringResolver.getString(R.string.app_name))
                    .setSdkChannel(channelManager.channel)
                    .apply {
                        // The negation makes useStrategy false exactly when the channel matches
                        // one of these four values (the key among them) and true otherwise.
                        useStrategy = !(StringDecoder.decode("", "") == channelManager.channel
                                || key == channelManager.channel
                                || StringDecoder.decode("", "") == channelManager.channel
                                || StringDecoder.decode("", "") == channelManager.channel)
                    }
            ),
            ReportMapProvider(),
            LaunchCallback(startTime, application)
        )

        SdkFacade.init(
            application,
            GatherConfig(
                GatherConfig.Builder()
                    .appName(application.getString(neo.android.ctscroge.tjb.R.string.app_name))
                    .channel(channelManager.channel)
                    .apply { debug = false }
                    .setPrivacyConfig(PluginInfoProvider())
                    .apply { biddingInfoTransferConfig = BiddingInfoProvider() }
                    .checkPanglePluginVersionExistingSwitch(PanglePluginSwitch())
                    .setContentProvider(ReportContentProvider())
                    .setTrackListener(RewardAdReporter())
                    .also {
                        // A missing context (the `!!` throws), an unreadable asset or invalid JSON
                        // is swallowed here. In that case gromoreCustomLocalConfig stays unset and
                        // startup continues.
                        try {
                            it.gromoreCustomLocalConfig = JSONObject(
                                String(AssetReader.readAsset(AppContextHolder.context!!, StringDecoder.decode("", "")), Charsets.UTF_8)
                            )
                        } catch (e: Exception) {
                            // ignore
                        }
                    }
            )
        )

        // Each ad provider is registered with the facade under its own integer key. These calls
        // come after SdkFacade.init has received the config.
        SdkFacade.registerAdWorkshop(2, GdtAdFactory())
        SdkFacade.registerAdWorkshop(3, BaiduAdProvider())
        SdkFacade.registerAdWorkshop(5, KsAdProvider())
        SdkFacade.registerAdWorkshop(1002, AdNetworkInitializer())
        SdkFacade.registerAdWorkshop(1001, PangleAdapter())

        // For this one channel, the report bridge is flushed first and crash reporting starts only
        // if DeviceState reports a valid device. Every other channel starts crash reporting
        // unconditionally.
        if (StringDecoder.decode("", "") == channelManager.channel) {
            AdReportBridge.getInstance().flush()
            if (DeviceState.isDeviceValid()) {
                initCrashReport(application, channelManager)
            }
        } else {
            initCrashReport(application, channelManager)
        }

        if (StringDecoder.decode("", "") == channelManager.channel) {
            // Only for the matching channel is ATSDK given a list of three network firm IDs to
            // forbid.
            ATSDK.setForbidNetworkFirmIdList(
                listOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            )
        }

        // The marketing loader gets the event callback, and the WeChat app id and bidding network
        // name are set last, after the ad facade is configured.
        MarketingManager.getInstance().setCallback(LoginCallback())

        WeChatLoginManager.appId = StringDecoder.decode("", "")
        GatherEntry.setYlhBiddingNetworkName(StringDecoder.decode("", ""))
    }

    private fun initCrashReport(application: Application, channelManager: ChannelManager) {
        val strategy = CrashReport.UserStrategy(application).apply {
            // The model is lowercased with the default locale, so the reported device model can
            // differ in case from Build.MODEL.
            deviceModel = Build.MODEL.lowercase(Locale.getDefault())
            appChannel = channelManager.channel
            appVersion = StringDecoder.decode("", "")
            appPackageName = StringDecoder.decode("", "")
        }

        // The device is marked as non-development before init. The `false` passed to
        // initCrashReport is Bugly's debug flag.
        CrashReport.setIsDevelopmentDevice(application, false)
        CrashReport.initCrashReport(
            application,
            StringResolver.getString(R.string.bugly_app_id),
            false,
            strategy
        )
    }

    /**
     * Holds the uptime captured before analytics init and the application needed to register the
     * receiver and set crash-report IDs.
     */
    private class LaunchCallback(
        private val startTime: Long,
        private val application: Application
    ) : Callback {
        /**
         * Runs when the report bridge signals readiness. It re-ensures the bridge and
         * conditionally flushes storage before publishing `initialized`, then attaches the device
         * id to crash reports as both device and user id, flushing the bridge around those calls.
         */
        override fun onReady() {
            AdReportBridge.getInstance().ensureReady()
            if (startTime != DeviceInfo.uptime) {
                StoreHolder.getStore().flush()
            }
            // Set before the receiver and crash-report calls, so collectors see true even if a
            // later step in this method throws.
            initialized.value = true
            Receiver.register(application)
            AdReportBridge.getInstance().flush()
            CrashReport.setDeviceId(application, DeviceState.getDeviceId())
            AdReportBridge.getInstance().flush()
            CrashReport.setUserId(application, DeviceState.getDeviceId())
        }
    }

    /**
     * `initialized` is a `var`, so assigning a new flow would leave existing collectors watching
     * the old one.
     */
    companion object {
        // Becomes true once the report bridge signals it is ready.
        var initialized: MutableStateFlow<Boolean> = MutableStateFlow(false)
    }
}
