package app.splash

import DravoZa.LaunchHelper
import android.Manifest
import android.os.Bundle
import android.view.View
import app.channel.ChannelManager
import app.bridge.context.AppContextHolder
import app.poi.PolicyDialog
import app.poi.PrivacyPolicyDialog
import com.tencent.mmkv.MMKV
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import storage.MMKVStore
import storage.StoreHolder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashActivity2Test {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun store() {
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("splash", MMKV.MULTI_PROCESS_MODE)))
        // notifications are allowed (the splash's own request names a hidden permission), and the app has a channel
        // (the crash reporter, which starts for one hidden channel, stays off)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ChannelManager.appContext = app
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("channel", "test") }
    }

    /** Starts the splash from the launcher intent and lets it run for some seconds. */
    private fun start(seconds: Int): SplashActivity2 {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity2::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity2::class.java, launch).setup().get()
        run(seconds)
        return splash
    }

    private fun run(seconds: Int) = repeat(seconds) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    private inline fun <reified T> SplashActivity2.dialog() = supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun aFirstStartAsksAndAgreeingOpensTheMainScreenWithoutAskingAgain() {
        // no consent yet: after 2 s the policy dialog asks, and the splash waits for the answer
        val first = start(3)
        first.dialog<PolicyDialog>().mBinding.btnAgree.performClick()
        assertTrue(LaunchHelper.isLaunchAllowed())
        run(30)
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        val second = start(30)
        assertTrue(second.supportFragmentManager.fragments.isEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusingAsksAgainThenEndsTheSplash() {
        val splash = start(3)
        splash.dialog<PolicyDialog>().mBinding.btnDisagree.performClick()
        run(1)
        splash.dialog<PrivacyPolicyDialog>().binding.disagreeButton.performClick()
        run(1)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    class ReadySplash : SplashActivity2() {
        var ready = false
        override fun onAdFlowReady() { ready = true }
    }

    @Test
    fun theReadyHookRunsOnceTheSplashWatchesItsSteps() {
        val splash = Robolectric.buildActivity(ReadySplash::class.java).setup().get()
        run(3)
        assertTrue(splash.ready)
    }

    @Test
    fun fullModeShowsTheSplashArt() {
        // the ad switch is on and this is no emulator: the splash fades its art in while its ad loads
        LaunchHelper.markLaunched()
        val splash = start(3)
        assertEquals(1f, splash.findViewById<View>(neo.android.ctscroge.tjb.R.id.content_view).alpha)
    }
}
