/*
 * Checks which dialog class each ad factory function of this build returns, and that the cash
 * dialog receives the amount in its arguments.
 */
package com.app.mobile.ui.core

import app.progress.ProgressOverlayFragment
import app.promo.ui.RewardAdDialog
import app.reward2.CashDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdDialogFactoryTest {

    @Test
    fun thisBuildsFlavourGetsTheCashCoinTaskAndLoadingDialogs() {
        val cash = createCashAd("1.00")
        assertTrue(cash is CashDialog)
        // The amount text is stored as given, with no reformatting.
        assertEquals("1.00", cash.arguments?.getString(""))

        assertTrue(createCoinAd(5, "task") is RewardAdDialog)

        // The plain reward and default factories take no arguments.
        assertTrue(createRewardAd() is reward.RewardDialog)
        assertTrue(createDefaultAd() is ProgressOverlayFragment)
    }
}
