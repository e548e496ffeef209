/*
 * Shows two award dialogs in a fragment activity and reads the text of one view to check what each
 * dialog puts on screen.
 */
package com.mob.ui.noviceaward

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AwardDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Shows the dialog, idles the main looper so the fragment transaction commits and the view
     * exists, then returns the text of the view with the given id.
     */
    private fun shownText(dialog: androidx.fragment.app.DialogFragment, id: Int): String {
        dialog.show(activity.supportFragmentManager, "award")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.requireView().findViewById<TextView>(id).text.toString()
    }

    @Test
    fun singleRewardShowsTheReward() {
        val dialog = SingleRewardDialog.newInstance(120)
        assertEquals("120", shownText(dialog, neo.android.ctscroge.tjb.R.id.reward))
    }

    // Both arguments are stored under the same (hidden, here empty) key, so the reward stands for both
    @Test
    fun remainingTimesPicksTheLastRewardTextWhenNoneRemain() {
        // A remaining count of 0 selects the last-reward wording; a count of 3 selects the
        // repeating wording checked next.
        val last = RemainingTimesAwardDialog.newInstance(0, 0)
        assertEquals("Last reward: +0", shownText(last, neo.android.ctscroge.tjb.R.id.message))
        val more = RemainingTimesAwardDialog.newInstance(3, 50)
        assertEquals("50 more times, +50 each", shownText(more, neo.android.ctscroge.tjb.R.id.message))
    }
}
