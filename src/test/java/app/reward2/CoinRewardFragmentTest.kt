/*
 * Tests CoinRewardFragment's callbacks in edge states: a reward that comes with no level selected
 * or listed, and a withdrawal result that comes after the fragment was dismissed. Neither test
 * asserts after the callback, so each passes only if the call returns without throwing. setUp sets
 * the context, starts ads and installs a new store before every test.
 */
package app.reward2

import ads.loader.startAds
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoinRewardFragmentTest {

    @Before
    fun setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("coin-reward-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
    }

    /**
     * Builds a themed activity, shows the fragment and idles the looper, so the adapter and
     * binding exist before the caller uses them.
     */
    private fun shownFragment(): CoinRewardFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        }.setup().get()
        val fragment = CoinRewardFragment()
        fragment.show(activity.supportFragmentManager, "coin-reward")
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun theRewardWithNoLevelSelectedAndNoLevelListedWithdrawsNothing() {
        WalletManager.clearWalletFlag() // no level starts selected
        val fragment = shownFragment()
        // A selectedPosition of -1 means nothing is selected, and an empty item list means nothing
        // can be, so the reward listener must not index into either.
        assertEquals(-1, fragment.adapter.selectedPosition)
        assertEquals(0, fragment.adapter.items.size)

        // the tips' reward ad pays out: with no level there is nothing to withdraw, and the reward is reported closed
        RewardAdListener(fragment).onAdReward("uuid", 2000, 2, "ad", 0L, 0L, "request")
    }

    @Test
    fun aWithdrawalThatSucceedsAfterTheDialogClosedIsTakenWithoutItsScreen() {
        val fragment = shownFragment()
        // The item is appended to the adapter's items directly, not through submitList, so the
        // callback below has a level to report on.
        val item = WithdrawItem(1, 3000, 30, "f", 0, 0, false, false, false, false)
        fragment.adapter.items += item

        // the dialog closes while the withdrawal is with the server
        fragment.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()
        // A null activity confirms the fragment is detached before the result arrives.
        assertNull(fragment.activity)
        // With SUCCESS on a detached fragment, onResult must finish without touching the screen.
        CoinWithdrawResultCallback(fragment).onResult(WithdrawStatus.SUCCESS, item)
    }
}
