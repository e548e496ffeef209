/*
 * Once the host activity is ready, asks the CoinRewardDialog to request a widget pin, but only
 * while the wallet notice is not yet shown.
 */
package app.reward2

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.base.ActivityCallback

 class ConsentActivityCallback(private val dialog: CoinRewardDialog) : ActivityCallback {
 /**
  * Callers must be on API level 26 or later.
  */
 @RequiresApi(26)
     override fun onActivityReady(activity: FragmentActivity) {
         if (!WalletManager.isNoticeShown) {
             dialog.requestWidgetPin()
         }
     }
 }
