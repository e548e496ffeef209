/*
 * Holds one string payload as an immutable value that compares by content.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class BidResponseSourceData(val data: String)
