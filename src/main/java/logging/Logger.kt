package logging

import android.content.Context
import android.util.Log

/**
 * The app's debug log, reached under many names (AdLogger, DebugLog, AppLog, ...). Each call writes one line,
 * its parts joined by spaces, to Android's log under the current tag; the tag, trace and named-logger forms hand
 * back this same log.
 */
object Logger {
    private var tag = "app"

    @JvmStatic fun init(context: Context) { tag = context.packageName }

    private fun line(parts: Array<out Any?>) =
        parts.joinToString(" ") { if (it is Throwable) Log.getStackTraceString(it) else it.toString() }

    @JvmStatic fun log(vararg parts: Any?) { Log.d(tag, line(parts)) }
    @JvmStatic fun v(vararg parts: Any?) { Log.v(tag, line(parts)) }
    @JvmStatic fun d(vararg parts: Any?) { Log.d(tag, line(parts)) }
    @JvmStatic fun debug(vararg parts: Any?) { Log.d(tag, line(parts)) }
    @JvmStatic fun i(vararg parts: Any?) { Log.i(tag, line(parts)) }
    @JvmStatic fun info(vararg parts: Any?) { Log.i(tag, line(parts)) }
    @JvmStatic fun w(vararg parts: Any?) { Log.w(tag, line(parts)) }
    @JvmStatic fun warn(vararg parts: Any?) { Log.w(tag, line(parts)) }
    @JvmStatic fun e(vararg parts: Any?) { Log.e(tag, line(parts)) }
    @JvmStatic fun error(vararg parts: Any?) { Log.e(tag, line(parts)) }
    @JvmStatic fun logError(vararg parts: Any?) { Log.e(tag, line(parts)) }
    @JvmStatic fun report(error: Throwable?) { Log.e(tag, error?.message, error) }
    @JvmStatic fun logException(error: Throwable?) = report(error)

    /** A writer whose text goes to the log, one line per write. */
    @JvmStatic fun getWriter(name: String?): java.io.Writer = object : java.io.Writer() {
        override fun write(cbuf: CharArray, off: Int, len: Int) { Log.d(tag, String(cbuf, off, len)) }
        override fun flush() {}
        override fun close() {}
    }

    @JvmStatic fun tag(name: String?): Logger = this
    @JvmStatic fun forTag(name: String?): Logger = this
    @JvmStatic fun withTag(name: String?): Logger = this
    @JvmStatic fun traceLogger(name: String?): Logger = this
    /** A function that writes its text to the log. */
    @JvmStatic fun traceFor(name: String?): (String) -> Unit = { d(it) }
    @JvmStatic fun getTraceLogger(name: String?): Logger = this
    @JvmStatic fun getLogger(name: String?): Logger = this
    @JvmStatic fun adLogger(name: String?): Logger = this
    @JvmStatic fun tagged(name: String?): Logger = this

    @JvmStatic val adLogger: Logger get() = this
    @JvmStatic val instance: Logger get() = this
    @get:JvmName("logger") val Logger: Logger get() = this
    @get:JvmName("adLoggerOf") val AdLogger: Logger get() = this
}

// The names under which the callers in this package reach the log
typealias AdLogger = Logger
typealias DebugLog = Logger
typealias AppLog = Logger
typealias AppLogger = Logger
typealias Tracer = Logger
