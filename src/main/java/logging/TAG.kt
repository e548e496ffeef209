package logging

/** The debug log under the name the ad loaders use: `TAG.tag(t).msg(text)` and `text.logd()`. */
class TAG private constructor() {
    fun msg(vararg parts: Any?) = Logger.d(*parts)

    companion object {
        private val log = TAG()

        @JvmStatic
        fun tag(name: String?): TAG = log

        fun String.logd() = Logger.d(this)
    }
}
