package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * Response to a server-to-server bid request.
 */
data class BidResponse(
    val id: String,

    @JvmField val bidid: String? = null,

    val cur: String? = null,

    @JvmField val seatbid: List<SeatBid> = emptyList(),

    val nbr: Int? = null,

    @JvmField val token: String
)
