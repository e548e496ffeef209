package app.ad.dialog

import com.app.mobile.ui.core.R

/**
 * 领取记录
 */
data class NoviceRewardWithdrawBean(
    var avater:Int = R.drawable.A121zAzz9zz,
    var receiveTime: String = "",
    var receiveAmount: String = "")
