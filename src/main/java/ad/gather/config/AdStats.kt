package ad.gather.config

import ad.cache.AdRegistry
import ad.parser.AdConfig2 as AdConfig
import ad.parser.AdConfigJson
import logging.Logger as AdLogger
import storage.Prefs
import strings.StringDecoder

class AdStats private constructor() {

    companion object {
        private val INSTANCE: Lazy<AdStats> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                AdStats()
            }

        @JvmStatic
        fun getInstance(): AdStats {
            return INSTANCE.value
        }

        // The names under which callers reach the one instance
        @get:JvmName("sharedInstance") val instance: AdStats get() = INSTANCE.value
        @JvmStatic val lazy: AdStats get() = INSTANCE.value
        @JvmStatic val singleInstance: AdStats get() = INSTANCE.value
        val AppEnv: ad.gather.config.AppEnv get() = ad.gather.config.AppEnv
    }

    private var cachedStrategy: AdConfig? = null
    private var storedStrategy: AdConfig? = null
    private val strategyKey = StringDecoder.text("", "")

    object StrategyStore {
        @JvmStatic fun getLazy(): AdStats = getInstance()
    }

    @get:JvmName("strategy")
    val strategy: AdConfig? get() = getStrategy()

    fun setStrategy(strategy: String) = applyStrategy(strategy)

    fun getPlatformName(platformCode: Int): String? {
        val result = getStrategy()?.platformInfo?.get(platformCode)
        AdLogger.tag(StringDecoder.text("", "")).i(StringDecoder.text("", "") + result)
        return result
    }

    /**
     * Retrieves the advertisement strategy from cache, storage, or default config.
     *
     * This function follows multiple strategies to ensure a strategy is always
     * returned if available:
     * 1. If `AppEnv.getClusterConfigOrDefault().isDefaultStrategy` is `false`,
     *    it attempts to get the strategy from memory, then from SharedPreferences.
     *    If found in SharedPreferences, it's cached in memory.
     * 2. If not found, or if `isDefaultStrategy` is `true`, it uses a
     *    previously parsed default strategy.
     * 3. If no such strategy exists, it fetches the default strategy JSON from
     *    `AppEnv.getClusterConfigOrDefault().privacyConfig.getStrategyJson()`.
     * 4. Returns the fetched/parsed strategy, or `null` if no strategy is found in any step.
     *
     * @return The `AdConfig` object, or `null` if no strategy is available.
     */
    fun getStrategy(): AdConfig? {
        // If default strategy is not used, try to get from memory cache first.
        if (!AppEnv.getClusterConfigOrDefault().isDefaultStrategy) {
            // Try to get from runtime memory cache.
            if (cachedStrategy != null) {
                registerPlatforms(cachedStrategy?.contents)
                return cachedStrategy
            }

            // Try to get from local storage (SharedPreferences).
            val strategyJson = Prefs.getInstance().getString(strategyKey, "")
            // If found in storage, parse and cache it.
            if (!strategyJson.isNullOrEmpty()) {
                cachedStrategy = AdConfigJson.parseAdConfig(strategyJson)

                registerPlatforms(cachedStrategy?.contents)
                AdLogger.tag(StringDecoder.text("", "")).i(StringDecoder.text("", "") + cachedStrategy)
                return cachedStrategy
            }
        }

        // Use the default strategy parsed earlier, if any.
        if (storedStrategy != null) {
            return storedStrategy
        }

        // Fetch the default strategy JSON from the cluster config.
        val defaultStrategyJson = AppEnv.getClusterConfigOrDefault().privacyConfig.getStrategyJson()
        // If default strategy JSON is available, parse and return it.
        if (!defaultStrategyJson.isNullOrEmpty()) {
            storedStrategy = AdConfigJson.parseAdConfig(defaultStrategyJson)
            // Registers the platforms of the runtime cache, if any.
            registerPlatforms(cachedStrategy?.contents)
            AdLogger.tag(StringDecoder.text("", "")).i(StringDecoder.text("", "") + cachedStrategy)

            return storedStrategy
        }

        // If no strategy could be found (from cache, storage, or default config), return null.
        return null
    }

    private fun registerPlatforms(platformList: List<Int>?){
        platformList?.forEach { contentId ->
            var factory = AdRegistry.getContentWorkshop(contentId)
            if (factory == null) {
                AdLogger.tag(StringDecoder.text("", "")).w(StringDecoder.text("", "") + contentId)

            } else {
                if (factory.isDeferredInitialized() && factory.isDeferredInitialized()){

                }else{
                    AdLogger.tag(StringDecoder.text("", "")).w(StringDecoder.text("", "") + contentId)
                    factory.init(AppEnv.context);
                }
            }
        }
    }

    /**
     * Applies a new advertisement strategy, updating the cache and persistent storage.
     *
     * This function performs the following actions:
     *
     * 1. Parses `strategy` and, if valid, stores it in the runtime cache,
     *    registers its platforms and persists the JSON to storage.
     *
     * @param strategy The advertising strategy configuration in JSON string format.
     */
    fun applyStrategy(strategy: String) {
        val config = AdConfigJson.parseAdConfig(strategy)

        config?.let {
            cachedStrategy = it

            registerPlatforms(cachedStrategy?.contents)

            Prefs.getInstance().putString(strategyKey,strategy)

            AdLogger.tag(StringDecoder.text("", "")).i(StringDecoder.text("", "") + strategy)
        } ?: run {
            AdLogger.tag(StringDecoder.text("", "")).w(StringDecoder.text("", ""))
        }
    }

}
