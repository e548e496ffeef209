package time

import servertime.TimeSync

/** The server clock, under the name the wallet reads it by. */
object TimeProvider {
    val clock = Clock()

    fun get(): TimeProvider = this

    class Clock {
        fun currentTime(): Long = TimeSync.getServerTime()
    }
}
