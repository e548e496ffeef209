package com.app.mobile.ui.core

import app.promo.ui.RewardAdDialog
import app.promo.ui.RewardAdDialogFragment
import app.reward2.CashDialog
import app.reward2.CashSuccessDialog
import app.reward2.DailyRewardDialog
import strings.StringDecoder

// The dialogs' newInstance() under the name create(), as the dialog factory calls them
internal fun RewardAdDialog.Companion.create(coinNum: Int, taskPosition: String?) = newInstance(coinNum, taskPosition)
internal fun CashSuccessDialog.Companion.create(cashNum: String?) = newInstance(cashNum)
internal fun CashDialog.Companion.create(cashNum: String?) = newInstance(cashNum)
internal fun DailyRewardDialog.Companion.create(isNovice: Boolean) = newInstance(isNovice)

/** The task reward dialog for the novice flag alone (the factory's follow-up dialog), on the hidden task position. */
internal fun RewardAdDialogFragment.Companion.newInstance(novice: Boolean) = newInstance(StringDecoder.decode("", ""), novice)
