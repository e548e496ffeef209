package com.app.mobile.ui.core

/** Builds the coin dialog for [coinNum] granted coins (the dialog factory's createCoinAd), under the withdraw dialog's name. */
object RewardInfoFactory {
    fun create(coinNum: Int, taskPosition: String?) = createCoinAd(coinNum, taskPosition)
}
