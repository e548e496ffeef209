/*
 * Tests SignInPrefs' day marks against a new store for each test, and how the seven-day grid
 * adapter renders for a selected day. Day checks compare against server time from TimeSync. The
 * test therefore writes a date one day earlier than that to show that an old sign-in does not
 * count.
 */
package app.reward

import android.view.View
import android.widget.FrameLayout
import app.bridge.context.startOfDay
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import servertime.TimeSync
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInTest {

    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        // The nanoTime in the store name gives each test empty prefs.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("sign_in_" + System.nanoTime(), MMKV.MULTI_PROCESS_MODE)))
    }

    @Test
    fun signingInMarksTodayOnly() {
        // In a new store, neither the check-in mark nor the sign-in record is set.
        assertFalse(SignInPrefs.isCheckedInToday())
        assertFalse(SignInPrefs.hasSignInRecordToday())

        SignInPrefs.setSignInCount(2)
        assertEquals(2, SignInPrefs.getSignInCount())
        SignInPrefs.saveSignInDate()
        SignInPrefs.markSignedInToday()
        // After both saves, both day checks report today.
        assertTrue(SignInPrefs.isCheckedInToday())
        assertTrue(SignInPrefs.hasSignInRecordToday())

        // a sign-in saved the day before does not count for today
        val yesterday = TimeSync.serverTime().startOfDay() - 24 * 3600 * 1000L
        MMKVStore.prefs().putLong(SignInPrefs.KEY_SIGN_IN_DATE, yesterday)
        // Overwriting only the saved date is enough to make isCheckedInToday false.
        assertFalse(SignInPrefs.isCheckedInToday())
    }

    @Test
    fun gridMarksTheDaysSignedAndTheSeventhGift() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = SignInAdapter(context)
        // With day 3 selected, positions 0 to 2 are drawn as signed, and position 3 onward as not
        // yet signed.
        adapter.setSelectedDay(3)
        val parent = FrameLayout(context)
        // Each position gets its own holder, created and bound directly without a RecyclerView, so
        // each binding shows only that position's state.
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.binding
        }
        assertEquals(7, holders.size)
        assertEquals(View.VISIBLE, holders[2].checkIcon.visibility)
        // Signed days show the check icon and are dimmed to half alpha, while position 3 is shown
        // at full alpha.
        assertEquals(0.5f, holders[2].itemRoot.alpha)
        assertEquals(View.GONE, holders[3].checkIcon.visibility)
        assertEquals(1.0f, holders[3].itemRoot.alpha)
        // Index 6, the seventh day, shows the gift icon and keeps the big gift icon invisible.
        // Position 0 shows no gift icon.
        assertEquals(View.VISIBLE, holders[6].giftIcon.visibility)
        assertEquals(View.INVISIBLE, holders[6].bigGiftIcon.visibility)
        assertEquals(View.INVISIBLE, holders[0].giftIcon.visibility)
    }
}
