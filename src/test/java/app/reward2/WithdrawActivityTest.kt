package app.reward2

import ads.loader.startAds
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.UserInfoManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import storage.MMKVStore
import storage.StoreHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WithdrawActivityTest {

    private fun level(coin: Int) = WalletItemData(coin, 1, WalletAdditional("f$coin", 0, 0, 0, 0, true))

    private fun clickWithdrawOf(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(com.app.mobile.ui.core.R.id.withdraw_button).performClick()
    }

    @Test
    fun aLevelTheBalanceCoversIsWithdrawnAndADearerOneStaysOpen() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        startAds()
        ShadowChoreographer.setPaused(true) // the withdraw button's bounce repeats for as long as the screen shows
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("withdraw-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        UserInfoManager.loginState.value = true
        WalletManager.amountFlow.value = 500
        WalletManager.configs = listOf(level(300), level(3000))

        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.adapter.itemCount)

        clickWithdrawOf(activity.binding.recyclerView, 0)
        assertEquals(0, activity.adapter.items[0]?.remain)
        // the withdrawal's request goes to a hidden server address and fails on its own thread, in its own time; once
        // its answer is in, the hint that it shows stops at its inflater, looked up by a hidden name, after the cash dialog
        val hint = activity.getHintDialog()
        for (wait in 1..100) {
            if (runCatching { hint.parentFragmentManager }.isSuccess) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertThrows(NullPointerException::class.java) { activity.supportFragmentManager.executePendingTransactions() }
        assertTrue(activity.supportFragmentManager.fragments.any { it is CashDialog })

        // 3000 coins are more than the balance: the level is refused and stays open
        clickWithdrawOf(activity.binding.recyclerView, 1)
        assertEquals(1, activity.adapter.items[1]?.remain)
    }

    @Test
    fun openedFromANotificationInAutoModeItsGuideWaitsForTheListToShowALevel() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        startAds()
        ShadowChoreographer.setPaused(true)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("withdraw-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        WalletManager.configs = null // the levels have not come yet
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // from a notification and in auto mode: both flags are read under the same hidden key
            val intent = Intent(app, WithdrawActivity::class.java).putExtra("", true)
            Robolectric.buildActivity(WithdrawActivity::class.java, intent).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
