package com.app.mobile.ui.core

import app.base.BaseBindingDialogFragment
import app.reward2.CoinRewardFragment
import app.reward2.CoinWithdrawFragment
import app.reward2.DailyRewardDialog

/** The dialog factory (AdDialogs) under the name the coin withdraw dialog shows its coin and cash dialogs by. */
typealias InteractionWindowAdapter = AdDialogs

/** The daily reward dialog's newInstance() under the name create(), as the dialog factory calls it. */
internal fun DailyRewardDialog.Companion.create(isNovice: Boolean) = newInstance(isNovice)

// The reward and withdraw dialogs of the novice flow (moved out of AdDialog.kt: they wait for app/reward2)
internal fun createAdDialog(isNovice:Boolean=false): BaseBindingDialogFragment<*> {
    return when(getLocaleCode()){
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            DailyRewardDialog.create(isNovice)
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            DailyRewardDialog.create(isNovice)
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            DailyRewardDialog.create(isNovice)
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            CoinRewardFragment()
        }
        ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")->{
            CoinWithdrawFragment()
        }
        else->{
            CoinRewardFragment()
        }
    }
}
