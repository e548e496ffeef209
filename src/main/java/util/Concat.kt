package util

import events.EventNameBuilder

/** Joins the parts into one name (an event or an action). */
fun concat(vararg parts: Any?): String = EventNameBuilder.build(*parts)
