/*
 * Reports whether a nullable VIP response is active, judged by its user type and its expiry.
 */
package app.account

import androidx.core.app.proto.UserVipInfo
import servertime.TimeSync as ServerClock
fun UserVipInfo.UserVipInfoResp?.isVipActive(): Boolean {
    if (this == null) return false
    return when (userType) {
        0, 4 -> {
            // 类型 0 和 4 不算 VIP
            false
        }

        else -> {
            // Expiry is in seconds, so the server time in milliseconds is divided by 1000 before
            // comparing.
            expireTime > ServerClock.serverTime / 1000
        }
    }
}
