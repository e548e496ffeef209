/*
 * Checks that the manifest registers WalletWidgetProvider for APPWIDGET_UPDATE in this package. It
 * also checks that buildRemoteViews inflates widget_wallet and creates the activity PendingIntent
 * for the package's .action.LAUNCHER action.
 */
package app.reward2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import com.app.mobile.ui.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WalletWidgetProviderTest {

    @Test
    fun registeredWidgetShowsTheWalletLayoutAndATapOpensTheLauncherAction() {
        val app = RuntimeEnvironment.getApplication()
        val receivers = app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0)
        assertTrue(WalletWidgetProvider::class.java.name in receivers.map { it.activityInfo.name })

        val views = WalletWidgetProvider.buildRemoteViews(1, app)
        assertEquals(R.layout.widget_wallet, views.layoutId)
        // With FLAG_NO_CREATE, getActivity returns null unless a matching PendingIntent already
        // exists. A non-null result therefore shows that buildRemoteViews made one with request
        // code 0 and an equal intent.
        assertNotNull(PendingIntent.getActivity(app, 0, Intent(app.packageName + ".action.LAUNCHER"),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))
    }
}
