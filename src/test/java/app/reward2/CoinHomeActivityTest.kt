/*
 * Checks that CoinHomeActivity fills its coin text from WalletManager.amountFlow before setup
 * fails inside the balance animation. @Before gives every run its own MMKV store, keyed by
 * nanoTime.
 */
package app.reward2

import java.util.UnknownFormatConversionException
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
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
class CoinHomeActivityTest {

    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("coin-home-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
    }

    @Test
    fun showsTheStoredBalanceUpToItsHiddenNumberFormat() {
        // The flow value is set before the activity is built, so creation reads 500.
        WalletManager.amountFlow.value = 500
        // buildActivity only makes the controller. setup() runs inside assertThrows, and the
        // half-set-up activity stays reachable through controller.get().
        val controller = Robolectric.buildActivity(CoinHomeActivity::class.java)
        // the balance's animation formats with a hidden pattern: the screen runs up to there
        assertThrows(UnknownFormatConversionException::class.java) { controller.setup() }
        // coins over the task manager's coins-per-cash divisor
        assertEquals("500.0", controller.get().getBinding().coinText.text.toString())
    }
}
