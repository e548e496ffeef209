/*
 * Checks that createAdDialog builds a DailyRewardDialog and passes the novice flag through its
 * arguments.
 */
package com.app.mobile.ui.core

import app.reward2.DailyRewardDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoviceDialogCreatorsTest {

    @Test
    fun thisBuildsFlavourGetsTheDailyRewardDialogCarryingTheNoviceFlag() {
        val novice = createAdDialog(isNovice = true)
        // The novice variant is still the daily-reward dialog class.
        assertTrue(novice is DailyRewardDialog)
        // the argument's key is hidden (empty text)
        assertTrue(novice.requireArguments().getBoolean(""))
        // Called with no argument, the flag defaults to false.
        assertFalse(createAdDialog().requireArguments().getBoolean(""))
    }
}
