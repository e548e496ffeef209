/*
 * Seeds the page table like the fallback path, but its fixed item sets the first boolean flag
 * instead of the last.
 */
package app.reward2

import com.app.mobile.ui.core.getFlavor
import strings.StringDecoder

object InsertPrimarySeedsTask {

    suspend operator fun invoke() {
        val wallet = WalletManager
        val flag = wallet.getFirstConfig()?.additional?.flag
        // The limit defaults to 5 without a config, while the flag may stay null.
        val limit = wallet.getFirstConfig()?.additional?.needViewCount ?: 5
        val seeds = mutableListOf(
            WithdrawItem(0, 30, 30, flag, 1, limit, true, false, false, false),
        )
        if (getFlavor() == StringDecoder.decode("", "")) {
            seeds.addAll(wallet.buildWalletItems())
        }
        seeds.forEach { item ->
            AppDatabase.pageDao().insert(item)
        }
    }
}
