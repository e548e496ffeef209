/*
 * Groups Bid objects under an optional seat name and also exposes them through the Java field
 * bids; equality and hashing use only seat and bid, which bids mirrors.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class SeatBid(
    val seat: String? = null,
    val bid: List<Bid> = emptyList()
) {
    /** The bids under the name the adapters read them by. */
    @JvmField val bids: List<Bid> = bid

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeatBid) return false

        return seat == other.seat &&
                bid == other.bid
    }

    override fun hashCode(): Int {
        var result = seat?.hashCode() ?: 0
        result = 31 * result + bid.hashCode()
        return result
    }
}
