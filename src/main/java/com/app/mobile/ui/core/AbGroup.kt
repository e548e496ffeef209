package com.app.mobile.ui.core

/** The A/B test group of this install, sent with each request when there is one; no test assigns one here. */
fun abGroup(): String? = null
