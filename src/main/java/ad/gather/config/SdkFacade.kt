/*
 * Forwards SDK start-up and strategy updates to the instance returned by
 * ConductProxy.getInstanceLazy(), and hands workshop registration and lookup by platform id
 * directly to AdRegistry.
 */
package ad.gather.config

import ad.cache.AdBaseModule
import ad.cache.AdRegistry
import app.init.AbstractInitializer
import android.app.Application

 object SdkFacade {
    
     private var initialized = false

     @JvmStatic
     fun init(application: Application, clusterConfig: GatherConfig) {
        // Only the first call starts ConductProxy; later calls, even with a different config,
        // return at once.
        if (initialized) return
        initialized = true

        val boot = ConductProxy.getInstanceLazy()
        boot.start(application,clusterConfig)
    }

     @JvmStatic
     fun applyStrategy(strategy: String) {
        // This facade does no parsing or storing itself; ConductProxy handles the strategy text.
        ConductProxy.getInstanceLazy().applyStrategy(strategy)
    }

     /** The strategy that came from the server, under the name its loader uses. */
     @JvmStatic
     fun saveStrategy(strategy: String) = applyStrategy(strategy)


     fun registerContentWorkshop(platformId: Int, contentWorkshop: AbstractInitializer) {
        AdRegistry.registerContentWorkshop(platformId, contentWorkshop)
    }

     fun registerAdWorkshop(platformId: Int, adWorkshop: AdBaseModule) {
        AdRegistry.registerAdWorkshop(platformId, adWorkshop)
    }

     fun getAdWorkshop(platformId: Int): AdBaseModule? {
        return AdRegistry.getAdWorkshop(platformId)
    }
}
