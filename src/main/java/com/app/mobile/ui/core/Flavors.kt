package com.app.mobile.ui.core

/** The build's product flavor, as Android's BuildConfig.FLAVOR names it: this build has no flavors, so the name is empty. */
fun getFlavor(): String = ""

/** The ad mode is chosen per flavor. */
fun getAdMode(): String = getFlavor()
