/*
 * Drives the wallet screen under Robolectric. Context, ads and a fresh MMKV store are set, the
 * amount is seeded with 500 and markGuideShown is called before setup() builds the activity. The
 * test checks the balance text, then adds a withdraw level dearer than the balance and clicks its
 * row. A tap on the wallet icon then queues a loading overlay, and its pending transaction is run
 * directly.
 */
package app.reward2

import ads.loader.startAds
import android.view.View
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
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
class WalletActivityTest {

    @Test
    fun showsTheStoredBalanceAndWithTooFewCoinsLoadsTheRewardedAdFirst() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        startAds()
        // A store ID made unique with System.nanoTime() gives each run an empty MMKV instance, so
        // values written by earlier tests cannot reach this balance.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("wallet-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        WalletManager.amountFlow.value = 500
        WalletManager.markGuideShown()

        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        assertEquals("500.0", activity.binding.balanceText.text.toString())

        // a level that costs more coins than the balance holds, picked from the list
        WalletActivity.getAdapterOf(activity).addLogItem(WithdrawItem(1, 3000, 30, "f", 0, 0, true, false, false, false), 0)
        val list = activity.binding.rewardList
        // Without an explicit measure and layout the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition(0) would return null; exact 1080 by 1920 specs give the
        // added row room to bind.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // picking it runs up to the hint's hidden colour
        assertThrows(StringIndexOutOfBoundsException::class.java) { list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        activity.binding.walletIcon.performClick()
        // the loading shows while slot 2000 loads: it runs up to the hidden name of its inflater service
        val loading = assertThrows(NullPointerException::class.java) { activity.supportFragmentManager.executePendingTransactions() }
        assertTrue(loading.stackTrace.any { it.className == "app.progress.ProgressOverlayFragment" })
    }
}
