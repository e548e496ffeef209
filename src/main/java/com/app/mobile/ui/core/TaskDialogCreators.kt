package com.app.mobile.ui.core

import app.promo.ui.RewardAdDialogFragment
import strings.StringDecoder

/** The task reward dialog for the novice flag alone (the factory's follow-up dialog), on the hidden task position. */
internal fun RewardAdDialogFragment.Companion.newInstance(novice: Boolean) = newInstance(StringDecoder.decode("", ""), novice)
