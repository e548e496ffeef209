/*
 * Checks that a splash show called while the won splash is still loading keeps the given container
 * and, once the load callback runs on the main looper, places the ad in it.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GdtS2SCustomerSplashTest {

    @Test
    fun aShowBeforeTheWonSplashHasLoadedKeepsItsContainerAndShowsThere() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = GdtS2SCustomerSplash()
        adapter.bid = Bid("bid", "imp", 10f, "", "")
        adapter.fetchAd(context) // the won splash is created; its load callback is still to come
        val container = FrameLayout(context)
        adapter.showAd(container)
        // The container is stored at once, before the looper runs, so the later callback has
        // somewhere to show; after idling, exactly one child view is expected.
        assertSame(container, adapter.adContainer)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, container.childCount)
    }
}
