/*
 * Holds the ad layer's setup as read-only values copied from a Builder when the config is
 * constructed. The app fills the Builder through its chained methods or its setter-style aliases,
 * calls build, and passes the result to GatherInitializer.initialize. Adapters then read it either
 * by field name or through alias getters such as debug and customLocalConfig, which return the
 * same stored values.
 */
package ad.gather.config

import com.b.w.ad.pangle.gather.ICheckPanglePluginVersionExistingSwitch
import org.json.JSONObject

/**
 * Every value is read from the builder once, here, so changing the builder after build leaves this
 * config alone, though mutable objects such as the JSONObject are the same instances in both.
 */
class GatherConfig(builder: Builder) {
    val isDebug: Boolean = builder.isDebug
    val isDefaultStrategy: Boolean = builder.isDefaultStrategy
    val trackListener: TrackListener? = builder.trackListener
    val privacyConfig: PrivacyConfig = builder.privacyConfig
    val activityGetter: ActivityProvider? = builder.activityGetter
    val appName: String = builder.appName
    val channel: String = builder.channel
    val checkPanglePluginVersionExistingSwitch: ICheckPanglePluginVersionExistingSwitch? =
        builder.checkPanglePluginVersionExistingSwitch
    val gromoreCustomLocalConfig: JSONObject? = builder.gromoreCustomLocalConfig
    val biddingInfoTransferConfig: BiddingInfoTransferConfig? = builder.biddingInfoTransferConfig

    // The names under which the adapters read this config
    val activityProvider: ActivityProvider? get() = activityGetter
    val debug: Boolean get() = isDebug
    val customLocalConfig: JSONObject? get() = gromoreCustomLocalConfig
    val biddingConfig: BiddingInfoTransferConfig? get() = biddingInfoTransferConfig
    /**
     * Made fresh for each config and never taken from the builder.
     */
    val clusterConfig: ClusterConfig = ClusterConfig()
    /**
     * Property initializers run in declaration order, so DeviceInfo gets this config with every
     * field above already assigned; moving this line higher would hand it unset fields.
     */
    val device: DeviceInfo = DeviceInfo(this)
    val deviceInfo: DeviceInfo get() = device
    /** The app's id: its package name. */
    val appId: String get() = AppEnv.context.packageName
    
    /**
     * Starts with debug and default strategy off, a PrivacyConfig whose getters return empty or
     * zero values, an empty app name and channel, and every other reference null.
     */
    class Builder {
        var isDebug = false
        var isDefaultStrategy = false
        var privacyConfig: PrivacyConfig = PrivacyConfig()
        var activityGetter: ActivityProvider? = null
        var trackListener: TrackListener? = null
        var checkPanglePluginVersionExistingSwitch: ICheckPanglePluginVersionExistingSwitch? = null
        var gromoreCustomLocalConfig: JSONObject? = null
        var biddingInfoTransferConfig: BiddingInfoTransferConfig? = null
        var appName = ""
        var channel = ""
        
        // The builder names the app's start uses
        var debug: Boolean
            @JvmName("debugFlag") get() = isDebug
            @JvmName("setDebugFlag") set(value) { isDebug = value }

        /**
         * These setter-style aliases forward to the chained methods below, so they also return
         * this Builder.
         */
        fun setPrivacyConfig(privacyConfig: PrivacyConfig) = privacyConfig(privacyConfig)

        fun setContentProvider(activityGetter: ActivityProvider) = activityGetter(activityGetter)

        fun setTrackListener(trackListener: TrackListener) = trackListener(trackListener)

        fun debug(isDebug: Boolean): Builder {
            this.isDebug = isDebug
            return this
        }
        
        fun defaultStrategy(defaultStrategy: Boolean): Builder {
            isDefaultStrategy = defaultStrategy
            return this
        }
        
        fun privacyConfig(privacyConfig: PrivacyConfig): Builder {
            this.privacyConfig = privacyConfig
            return this
        }
        
        fun activityGetter(activityGetter: ActivityProvider): Builder {
            this.activityGetter = activityGetter
            return this
        }
        
        fun trackListener(trackListener: TrackListener): Builder {
            this.trackListener = trackListener
            return this
        }
        
        fun appName(appName: String): Builder {
            this.appName = appName
            return this
        }
        
        fun channel(channel: String): Builder {
            this.channel = channel
            return this
        }
        
        fun checkPanglePluginVersionExistingSwitch(
            checkPanglePluginVersionExistingSwitch: ICheckPanglePluginVersionExistingSwitch
        ): Builder {
            this.checkPanglePluginVersionExistingSwitch = checkPanglePluginVersionExistingSwitch
            return this
        }
        
        /**
         * Unlike most chained methods, this one and biddingInfoTransferConfig accept null, so an
         * earlier value can be cleared.
         */
        fun gromoreCustomLocalConfig(gromoreCustomLocalConfig: JSONObject?): Builder {
            this.gromoreCustomLocalConfig = gromoreCustomLocalConfig
            return this
        }
        
        fun biddingInfoTransferConfig(biddingInfoTransferConfig: BiddingInfoTransferConfig?): Builder {
            this.biddingInfoTransferConfig = biddingInfoTransferConfig
            return this
        }
        
        /**
         * Each call returns a new GatherConfig holding the builder's current values.
         */
        fun build(): GatherConfig {
            return GatherConfig(this)
        }
    }
}
