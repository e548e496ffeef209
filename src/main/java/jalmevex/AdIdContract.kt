package jalmevex

interface AdIdContract {
    fun fetchId(getter: AdIdCallback?)

    fun isAvailable(): Boolean
}
