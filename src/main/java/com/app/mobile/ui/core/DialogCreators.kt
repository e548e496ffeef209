package com.app.mobile.ui.core

import app.promo.ui.RewardAdDialog
import app.reward2.CashDialog
import app.reward2.CashSuccessDialog

// The dialogs' newInstance() under the name create(), as the dialog factory calls them
internal fun RewardAdDialog.Companion.create(coinNum: Int, taskPosition: String?) = newInstance(coinNum, taskPosition)
internal fun CashSuccessDialog.Companion.create(cashNum: String?) = newInstance(cashNum)
internal fun CashDialog.Companion.create(cashNum: String?) = newInstance(cashNum)

/** The follow-up dialog in the call form activity.showDialogForState() that the reward dialogs use. */
internal fun androidx.fragment.app.FragmentActivity.showDialogForState() = showDialogForState(this)

/** The follow-up dialog for a dialog's activity, when it still has one. */
@JvmName("showDialogForNullableState")
internal fun showDialogForState(activity: androidx.fragment.app.FragmentActivity?) {
    if (activity != null) showDialogForState(activity)
}
