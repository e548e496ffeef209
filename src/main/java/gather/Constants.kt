package gather

/** The ad-detail gatherer of com.b.w.core.detail.GatherEntry under the name the Kotlin entry calls it. */
object Constants {
    object Gatherer {
        @JvmStatic fun gather(any: Any?): Map<*, *>? = com.b.w.core.detail.GatherEntry.gather(any)
    }
}
