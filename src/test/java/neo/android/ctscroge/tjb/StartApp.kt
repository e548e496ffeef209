package neo.android.ctscroge.tjb

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ad.gather.config.AppEnv
import androidx.fragment.app.FragmentActivity
import app.poi.PolicyDialog
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app under Robolectric as the host does: the application, the manifest's content providers
 * (androidx.startup's among them), then the launcher intent; it agrees to a first start's policy dialog, follows
 * each screen that starts the next for up to a minute of app time and prints the last screen's views (text, then a
 * PNG in target/start-screen.png).
 * Run with `mvn test -Dtest=StartApp` (plain test runs leave it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's App stops at its main-process check (a hidden file path): the tests' plain application
        // runs instead, and the runner sets up the context, the ad layer's context and the store as App's start does
        AppContextHolder.setContext(app)
        AppEnv.appContext = app
        MMKV.initialize(app, app.filesDir.absolutePath)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>, it.authority)
        }
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = launch(intent)
        repeat(600) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // a first start asks for consent in the policy dialog: the runner agrees, as a new user going on does
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<PolicyDialog>()
                ?.firstOrNull { it.isBindingInitialized() && it.mBinding.btnAgree.isClickable }?.mBinding?.btnAgree?.performClick()
            val next = shadowOf(activity).nextStartedActivity
            // the system's permission dialog (no component) is no screen of the app
            if (next?.component != null) {
                intent = next
                activity = launch(intent)
            }
        }
        println("Screen: ${activity.javaClass.name}")
        printViews(activity.window.decorView, "  ")
        val root = activity.window.decorView
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 480, 800)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }

    private fun launch(intent: android.content.Intent): Activity {
        println("Starting ${intent.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun printViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }
}
