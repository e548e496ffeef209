/*
 * Contract for an asynchronous advertising-id lookup plus a synchronous availability check.
 */
package jalmevex

import Eoo567oo8Eo.AdIdCallback

interface AdIdContract {
    fun fetchId(getter: AdIdCallback?)

    fun isAvailable(): Boolean
}
