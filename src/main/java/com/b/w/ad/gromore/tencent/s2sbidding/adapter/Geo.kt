/*
 * Immutable location holder in which country is required while lat and lng default to null.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Geo(
    val country: String,
    val lat: Float? = null,
    val lng: Float? = null
)
