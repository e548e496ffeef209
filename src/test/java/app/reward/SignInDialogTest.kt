/*
 * Shows the sign-in dialog with no ad slot configured and checks its starting count and seven-day
 * grid. It then taps the ad icon and waits for the day to be counted. It checks both the stored
 * sign-in state and that the icon stops taking clicks after one sign-in.
 */
package app.reward

import ads.loader.startAds
import ads.loader.waitUntil
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder
import com.tencent.mmkv.MMKV

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInDialogTest {

    @Test
    fun watchingTheVideoSignsTodayInOnce() {
        startAds()
        // A new store on each run, so no earlier sign-in exists.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("sign_in_dialog_" + System.nanoTime(), MMKV.MULTI_PROCESS_MODE)))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = createInfoDialogForTest()
        dialog.show(activity.supportFragmentManager, "sign_in")
        // waitUntil polls until the dialog is resumed, since the show goes through the fragment
        // manager.
        waitUntil { dialog.isResumed }
        assertEquals("0", dialog.binding.countText.text.toString())
        assertEquals(7, dialog.adapter.itemCount)
        // Nothing is signed yet: the count is 0 and today is unmarked.
        assertFalse(SignInPrefs.isCheckedInToday())

        // no ad comes (no slot is configured): the day is still counted, as the dialog's error path does
        dialog.binding.adIcon.performClick()
        // The count changes asynchronously after the failed ad load, so the test waits for "1"
        // before checking.
        waitUntil { dialog.binding.countText.text.toString() == "1" }
        assertEquals("1", dialog.binding.countText.text.toString())
        assertTrue(SignInPrefs.isCheckedInToday())
        // The icon is no longer clickable, so a second tap cannot count the same day again.
        assertFalse(dialog.binding.adIcon.isClickable)
    }

    private fun createInfoDialogForTest(): RewardDialogFragment2 = RewardDialogFragment2.newInstance()
}
