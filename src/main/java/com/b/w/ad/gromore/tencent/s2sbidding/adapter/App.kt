/*
 * Holds an app's id, bundle and optional name as a value.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * Name is null when omitted.
 */
data class App(val id: String, val bundle: String, val name: String? = null)
