package app.reward2

import app.wallet.withdraw.LuckyDrawDialogFragment

/** The lucky-draw dialog's launcher, under the name the coin home screen reaches it by. */
val LuckyDrawDialogFragment.Launcher.launcher: LuckyDrawDialogFragment.Launcher get() = this
