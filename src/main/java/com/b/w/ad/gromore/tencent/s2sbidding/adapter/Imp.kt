/*
 * Holds one impression entry with required id and tagid and optional floor, floor currency, Video
 * spec and ad count. Equality and hashing cover all six properties, so instances behave as values
 * in sets and map keys.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Imp(
    val id: String,
    val bidfloor: Float? = null,
    val bidfloorcur: String? = null,
    val video: Video? = null,
    val tagid: String,
    val ad_count: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Imp) return false

        if (id != other.id) return false
        if (bidfloor != other.bidfloor) return false
        if (bidfloorcur != other.bidfloorcur) return false
        if (video != other.video) return false
        if (tagid != other.tagid) return false
        if (ad_count != other.ad_count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (bidfloor?.hashCode() ?: 0)
        result = 31 * result + (bidfloorcur?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + tagid.hashCode()
        // A null ad_count hashes like 0, so those two instances share a hash while equals still
        // tells them apart.
        result = 31 * result + (ad_count ?: 0)
        return result
    }
}
