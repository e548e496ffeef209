package app.promo.ui

import app.account.VipManager
import app.account.isVipActive

/** Whether the user is free of ads: a VIP whose membership has not expired. */
object AdEligibility {
    @JvmStatic
    fun isEligible(): Boolean = VipManager.isEnabled() && VipManager.vipInfoFlow.value.isVipActive()

    @JvmStatic
    fun isRestricted(): Boolean = isEligible()

    @JvmStatic
    fun isAdFree(): Boolean = isEligible()
}
