/*
 * Starts FragmentHostActivity through its start helper from a plain activity. It then builds the
 * host from the captured intent and checks that the container holds the fragment class named in
 * that intent.
 */
package com.app.mobile.ui.core

import androidx.fragment.app.Fragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import storage.MMKVStore
import storage.StoreHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An empty Fragment subclass that only gives the host a class name to instantiate.
 */
class HostedFragment : Fragment()

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FragmentHostActivityTest {

    @Test
    fun hostsTheFragmentNamedInTheIntent() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("host_" + System.nanoTime(), MMKV.MULTI_PROCESS_MODE)))
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // the two extras' keys are hidden (the same empty text), so the name given last is the one read
        FragmentHostActivity.start(launcher, HostedFragment::class.java, HostedFragment::class.java.name)
        val intent = shadowOf(launcher).nextStartedActivity
        val activity = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        // The fragment is looked up by the container id, so it must have been added there and not
        // just to the manager.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is HostedFragment)
    }
}
