package neo.android.ctscroge.tjb

import PelviVia.ContextHolder
import android.content.Context
import android.content.ContextWrapper
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startSetsTheContextHolderThenStopsAtTheMainProcessCheck() {
        // The host attaches the base context, then calls onCreate
        val app = App()
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }
            .invoke(app, RuntimeEnvironment.getApplication().baseContext)

        // AppInitializer's first step reads the process name from a file whose path is a hidden string
        assertThrows(FileNotFoundException::class.java) { app.onCreate() }
        assertSame(app, ContextHolder.getInstance().getContext())
    }
}
