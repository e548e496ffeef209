/*
 * Maps platform ids to their ad module and content initializer in two concurrent maps, so one part
 * of the app can register a handler and another can fetch it later. For each platform id, the
 * first registration is kept.
 */
package ad.cache

import app.init.AbstractInitializer
import java.util.concurrent.ConcurrentHashMap

object AdRegistry {
    private val adWorkshops = ConcurrentHashMap<Int, AdBaseModule>()
    private val contentWorkshops = ConcurrentHashMap<Int, AbstractInitializer>()

    fun registerContentWorkshop(platformId: Int, contentWorkshop: AbstractInitializer) {
        // A second registration for the same platform id is ignored, not replaced.
        if (!contentWorkshops.containsKey(platformId)) {
            contentWorkshops[platformId] = contentWorkshop
        }
    }

    fun registerAdWorkshop(platformId: Int, adWorkshop: AdBaseModule) {
        if (!adWorkshops.containsKey(platformId)) {
            adWorkshops[platformId] = adWorkshop
        }
    }

    /**
     * Hides the modules under ids 1002, 1001 and 1003, in that order, and skips any id with no
     * registered module.
     */
    fun cancelAdWorkshops() {
        adWorkshops[1002]?.onHidden()
        adWorkshops[1001]?.onHidden()
        adWorkshops[1003]?.onHidden()
    }

    fun getContentWorkshop(platformId: Int?): AbstractInitializer? = contentWorkshops[platformId]

    fun getAdWorkshop(platformId: Int?): AdBaseModule? = adWorkshops[platformId]
}
