/*
 * Checks PermissionHelper's flow for its primary permission. shouldRequestPrimaryPermission is
 * false until markFirstPromptShown records the first prompt; with the permission still denied and
 * no rationale, it and shouldPromptPermission are then true. Pressing the positive button of the
 * dialog from showPermissionDialog opens the app's own settings page. The prompt record goes
 * through the MMKV store set up first.
 */
package app.bridge.context

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionHelperTest {

    @Test
    fun promptIsAskedOnceThenTheUserIsSentToSettings() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // MMKV.initialize has to run before mmkvWithID, and the store holder needs the store
        // before any PermissionHelper call reads or writes the prompt record.
        MMKV.initialize(activity, activity.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("permissions", MMKV.MULTI_PROCESS_MODE)))

        // not asked yet: the system prompt is still to be shown
        assertFalse(PermissionHelper.shouldRequestPrimaryPermission(activity))
        PermissionHelper.markFirstPromptShown()
        // asked once, still denied and no rationale: the app has to send the user to settings
        assertTrue(PermissionHelper.shouldRequestPrimaryPermission(activity))
        assertTrue(PermissionHelper.shouldPromptPermission(activity))

        // An AppCompat AlertDialog needs an AppCompat theme, and a plain Activity has none, so the
        // theme is set before the dialog is built.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        PermissionHelper.showPermissionDialog(activity, "Camera")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets any work the click posted run before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivity
        // The intent's data URI names the app's package after its scheme.
        assertEquals(activity.packageName, settings.data?.schemeSpecificPart)
    }
}
