package com.app.mobile.ui.core

import app.promo.ui.RewardAdDialogFragment
import app.reward2.DailyRewardDialog
import strings.StringDecoder

/** The daily reward dialog's newInstance() under the name create(), as the dialog factory calls it. */
internal fun DailyRewardDialog.Companion.create(isNovice: Boolean) = newInstance(isNovice)

/** The task reward dialog for the novice flag alone (the factory's follow-up dialog), on the hidden task position. */
internal fun RewardAdDialogFragment.Companion.newInstance(novice: Boolean) = newInstance(StringDecoder.decode("", ""), novice)
