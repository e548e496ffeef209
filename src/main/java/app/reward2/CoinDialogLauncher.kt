/*
 * Builds a coin dialog for the given coin count and hands it to AdDialogUtils, passing the
 * activity's fragment manager twice.
 */
package app.reward2

import app.ads.AdDialogUtils
import com.app.mobile.ui.core.createCoinAd as createCoinDialog
import kotlinx.coroutines.CoroutineScope

/**
 * 金币弹窗入口。
 */
class CoinDialogLauncher(private val coinNum: Int, private val fragment: CoinRewardFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * 构建并弹出金币弹窗。
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val dialog = createCoinDialog(coinNum)
        // The fragment must be attached, because requireActivity throws otherwise.
        val manager = fragment.requireActivity().supportFragmentManager
        AdDialogUtils.showAdDialog(
            "",
            "",
            manager,
            "",
            "",
            dialog,
            manager
        )
    }
}
