package ad.gather.config

import android.app.Application

/** What SdkFacade starts the ad layer through: its environment first, then each strategy that arrives. */
interface AppConduct {
    fun initialize(application: Application, clusterConfig: GatherConfig)

    fun setStrategy(strategy: String)
}

/** Hands SdkFacade's calls to the one [AppConduct]; a strategy that comes before the start waits for it. */
class ConductProxy private constructor(private val conduct: AppConduct) {
    private var started = false
    private var pendingStrategy: String? = null

    @Synchronized
    fun start(application: Application, clusterConfig: GatherConfig) {
        conduct.initialize(application, clusterConfig)
        started = true
        pendingStrategy?.let { conduct.setStrategy(it) }
        pendingStrategy = null
    }

    @Synchronized
    fun applyStrategy(strategy: String) {
        if (started) conduct.setStrategy(strategy) else pendingStrategy = strategy
    }

    companion object {
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConductProxy(GatherInitializer()) }

        @JvmStatic
        fun getInstanceLazy(): ConductProxy = instance
    }
}
