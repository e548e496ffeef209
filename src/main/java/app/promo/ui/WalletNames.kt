package app.promo.ui

import app.reward2.WalletManager

/** The wallet (an object) under the `.instance` form the promo dialogs reach it by. */
internal val WalletManager.instance: WalletManager get() = this
