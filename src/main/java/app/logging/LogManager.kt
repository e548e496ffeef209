/*
 * Sets up Timber logging. A Builder collects options, and init turns its printable and writeable
 * flags into a PrintableTree and plants it. The setters then toggle that tree at runtime. Calls to
 * setPrintable or setWriteable before init do nothing, because the tree reference is still null.
 */
package app.logging

import android.os.Environment
import strings.StringDecoder
import timber.log.Timber as Logger

object LogManager {
    private var logger: PrintableTree? = null

    fun init(builder: Builder) {
        // Each init plants another tree; only the newest one stays reachable by the setters here.
        logger = PrintableTree(builder.getPrintable(), builder.getWriteable()).also { Logger.plant(it) }
    }

    fun setPrintable(printable: Boolean) {
        logger?.setPrintable(printable)
    }

    fun setWriteable(writeable: Boolean) {
        logger?.setWriteable(writeable)
    }

    /**
     * init reads only printable and writeable; the directory, tag and prefix values are only
     * stored and returned as set.
     */
    class Builder {
        private var logDir: String =
            Environment.getDataDirectory().absolutePath + StringDecoder.decode("", "")

        private var cacheDir: String =
            Environment.getDataDirectory().absolutePath + StringDecoder.decode("", "")

        private var tag: String = ""

        private var prefix: String = ""

        /**
         * As a public JvmField, it can also be set directly from Java, not only through
         * setPrintable.
         */
        @JvmField var printable: Boolean = false

        private var writeable: Boolean = false

        fun getCacheDir(): String {
            return cacheDir
        }

        fun getLogDir(): String {
            return logDir
        }

        fun getTag(): String {
            return tag
        }

        fun getPrefix(): String {
            return prefix
        }

        fun getPrintable(): Boolean {
            return printable
        }

        fun getWriteable(): Boolean {
            return writeable
        }

        fun setCacheDir(string: String) {
            cacheDir = string
        }

        fun setLogDir(string: String) {
            logDir = string
        }

        fun setTag(string: String) {
            tag = string
        }

        fun setPrintable(boolean: Boolean) {
            printable = boolean
        }

        fun setPrefix(string: String) {
            prefix = string
        }

        fun setWriteable(boolean: Boolean) {
            writeable = boolean
        }
    }
}
