package pricing

import app.account.UserInfoLoadListener
import app.account.UserInfoManager
import kotlinx.coroutines.CoroutineScope

/** The user's value tier, as the splash reaches it: the account's price-level request and user info. */
object PriceLevelManager {
    @JvmStatic
    fun prefetch(scope: CoroutineScope, listener: UserInfoLoadListener?) = UserInfoManager.fetchUserInfo(scope, listener)

    @JvmStatic
    fun updatePriceLevel(price: Int, local: Boolean, onResult: (Int) -> Unit) =
        UserInfoManager.updatePriceLevel(price, local, onResult)

    /** Nothing is held between splashes. */
    @JvmStatic
    fun release() {}
}
