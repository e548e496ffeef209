/*
 * Builds the reward wallet screen with the context, ads and a fresh MMKV store in place and a coin
 * amount of 700. It then checks that the binding, cast to WalletBindings, shows "700.0".
 */
package app.reward2

import ads.loader.startAds
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletRewardActivityTest {

    @Test
    fun showsTheStoredCoinsOverTheCoinsPerCashUnit() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("wallet-reward-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        WalletManager.amountFlow.value = 700

        val activity = Robolectric.buildActivity(WalletRewardActivity::class.java).setup().get()
        assertEquals("700.0", (activity.getBinding() as app.databinding.WalletBindings).tvCoin.text.toString())
    }
}
