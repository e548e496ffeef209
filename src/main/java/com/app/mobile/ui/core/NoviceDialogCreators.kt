package com.app.mobile.ui.core

import app.reward2.DailyRewardDialog

/** The daily reward dialog's newInstance() under the name create(), as the dialog factory calls it. */
internal fun DailyRewardDialog.Companion.create(isNovice: Boolean) = newInstance(isNovice)
