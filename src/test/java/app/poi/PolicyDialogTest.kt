/*
 * Shows the policy dialog in a bare FragmentActivity and checks that each of its two buttons
 * closes it. Each button sets a different variant on the host's SplashViewModel. show() runs the
 * whole sequence for one answer: show the dialog, idle, apply the click, idle again, then read the
 * state.
 */
package app.poi

import DravoZa.SplashViewModel
import DravoZa.Variant
import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
@Config(application = Application::class)
class PolicyDialogTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun store() {
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("policy", MMKV.MULTI_PROCESS_MODE)))
    }

    /**
     * The answer is passed as a lambda so both buttons share one show-and-check sequence. Each
     * call builds a new host, so the two answers read separate view models.
     */
    private fun show(answer: (PolicyDialog) -> Unit): Variant {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PolicyDialog()
        dialog.show(host.supportFragmentManager, "policy")
        // Idling lets the dialog's transaction finish, so mBinding exists before the answer is
        // applied.
        shadowOf(Looper.getMainLooper()).idle()
        answer(dialog)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // The SplashViewModel comes from the host activity's provider. The dialog must write to
        // that same scope for this value to change.
        return ViewModelProvider(host)[SplashViewModel::class.java].variant.value
    }

    @Test
    fun agreeingOrRefusingSetsTheSplashStateAndCloses() {
        assertEquals(Variant.Secondary, show { it.mBinding.btnAgree.performClick() })
        assertEquals(Variant.Quinary, show { it.mBinding.btnDisagree.performClick() })
    }
}
