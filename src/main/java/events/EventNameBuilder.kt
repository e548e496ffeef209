package events

/** Builds tracking event names and keys by joining their parts: a screen or prefix, then suffixes such as "_show". */
object EventNameBuilder {
    @JvmStatic fun build(vararg parts: Any?): String = parts.joinToString("")
    @JvmStatic fun join(vararg parts: Any?): String = build(*parts)
    @JvmStatic fun of(vararg parts: Any?): String = build(*parts)
    @JvmStatic fun buildEventName(vararg parts: Any?): String = build(*parts)
    @JvmStatic fun getEventNameFull(vararg parts: Any?): String = build(*parts)
    @JvmStatic fun combine(vararg parts: Any?): String = build(*parts)
    @JvmStatic fun prefix(vararg parts: Any?): String = build(*parts)
    @JvmStatic fun format(vararg parts: Any?): String = build(*parts)

    @get:JvmName("builder") val EventNameBuilder: EventNameBuilder get() = this
}

typealias EventNames = EventNameBuilder
