package app.logging

import timber.log.Timber as Logger

/**
 * A Timber DebugTree whose output can be switched off: log forwards to DebugTree's output only
 * while printable is true, and otherwise drops the message.
 */
class PrintableTree(private var printable: Boolean, private var writeable: Boolean) :
    Logger.DebugTree() {
    fun getPrintable(): Boolean {
        return printable
    }

    fun getWriteable(): Boolean {
        return writeable
    }

    fun setPrintable(printable: Boolean) {
        this.printable = printable
    }

    fun setWriteable(writeable: Boolean) {
        this.writeable = writeable
    }

    /**
     * The flag is read on each call, so setPrintable takes effect on the next log line without
     * replanting the tree.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (printable) {
            super.log(priority, tag, message, t)
        }
    }

    // Accepts a log call and drops it.
    fun discardLog(priority: Int, tag: String?, message: String?, t: Throwable?) {
    }
}
