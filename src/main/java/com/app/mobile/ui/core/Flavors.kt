@file:JvmName("AdDialogKt")
@file:JvmMultifileClass

package com.app.mobile.ui.core

import flavor.FlavorInfo

/** The build flavour's code (as getPlatformCode() returns it), under the names the screens compare it by. */
val buildFlavor: String?
    get() = FlavorInfo.getCode()

fun currentFlavor(): String? = buildFlavor
fun getEventPrefix(): String? = buildFlavor
fun getFlavor(): String? = buildFlavor
fun getAppVariant(): String? = buildFlavor
fun getSessionTag(): String? = buildFlavor
fun getUserTier(): String? = buildFlavor
fun getPlatformTag(): String? = buildFlavor
fun getChannel(): String? = buildFlavor
fun currentChannel(): String? = buildFlavor
fun getAdMode(): String? = buildFlavor
fun adMode(): String? = buildFlavor
fun getAdKey(): String? = buildFlavor
fun getAdSlot(): String? = buildFlavor

object AppVariant {
    @JvmStatic fun current(): String? = buildFlavor
}

object AdDialogs {
    @JvmStatic fun getAdKey(): String? = buildFlavor
    @JvmStatic fun getBuildFlavor(): String? = buildFlavor

    // The dialog factory's dialogs, as the coin withdraw dialog asks for them
    @JvmStatic fun createRewardAd() = com.app.mobile.ui.core.createRewardAd()
    @JvmStatic fun createCoinAd(coinNum: Int) = com.app.mobile.ui.core.createCoinAd(coinNum)
    @JvmStatic fun createCashAd(cashNum: String?) = com.app.mobile.ui.core.createCashAd(cashNum)
}
