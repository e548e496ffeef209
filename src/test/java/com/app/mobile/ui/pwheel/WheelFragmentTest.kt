/*
 * Launches WheelFragment inside FragmentHostActivity the way the app starts hosted fragments. It
 * then checks that the spin button is shown, the root fills the screen width and the prize list
 * lays out four boxes.
 */
package com.app.mobile.ui.pwheel

import app.bridge.context.AppContextHolder
import com.app.mobile.ui.core.FragmentHostActivity
import com.app.mobile.ui.core.R
import com.tencent.mmkv.MMKV
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class WheelFragmentTest {
    @Test
    fun theHostShowsThePrizeWheelWithItsSpinButtonAndBoxesAtFullWidth() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("wheel_" + System.nanoTime(), MMKV.MULTI_PROCESS_MODE)))
        AppContextHolder.setContext(app)
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // As in the host's own test, the class is passed both as a type and as a name.
        FragmentHostActivity.start(launcher, WheelFragment::class.java, WheelFragment::class.java.name)
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()

        val wheel = host.supportFragmentManager.findFragmentById(R.id.fragment_container) as WheelFragment
        assertTrue(wheel.binding.spinButton.isShown)
        // Width and children are read only after idling, once layout has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(host.resources.displayMetrics.widthPixels, wheel.binding.root.width)
        // Four children in the recycler view means all four boxes are bound at this width.
        assertEquals(4, wheel.binding.recyclerView.childCount)
    }
}
