/*
 * Launches OfferwallActivity with pay_type 500 and 250 stored coins. It then checks the coin text,
 * the pager's page count and start page, and the number of indicator dots.
 */
package app.reward2

import android.content.Intent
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
class OfferwallActivityTest {

    @Test
    fun itOpensOnAPageForEachWithdrawOptionAtThePickedPayType() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        // Each run gets its own MMKV store, so coins stored by other tests never show up here.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("offerwall-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        WalletManager.amountFlow.value = 250

        // The pay_type extra chooses the page the pager starts on.
        val intent = Intent(app, OfferwallActivity::class.java).putExtra("pay_type", 500)
        val activity = Robolectric.buildActivity(OfferwallActivity::class.java, intent).setup().get()
        assertEquals("250", activity.binding.tvCoin.text.toString())
        assertEquals(3, activity.binding.mViewPager.adapter!!.count) // the wallet's options of 100, 500 and 1000
        // 500 is the second of the options 100, 500 and 1000, so the pager starts at index 1.
        assertEquals(1, activity.binding.mViewPager.currentItem)
        // The indicator has one child per page, matching the 3 pages.
        assertEquals(3, activity.binding.indicator.childCount)
    }
}
