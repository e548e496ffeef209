/*
 * Describes video height, width and a duration range, all optional; two instances are equal only
 * when all four fields match, nulls included.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Video(
    val h: Int? = null,
    val w: Int? = null,
    val minduration: Int? = null,
    val maxduration: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Video) return false

        return h == other.h &&
                w == other.w &&
                minduration == other.minduration &&
                maxduration == other.maxduration
    }

    override fun hashCode(): Int {
        // Each null field hashes as 0, so a null and an explicit 0 give the same hash.
        var result = h ?: 0
        result = 31 * result + (w ?: 0)
        result = 31 * result + (minduration ?: 0)
        result = 31 * result + (maxduration ?: 0)
        return result
    }
}
