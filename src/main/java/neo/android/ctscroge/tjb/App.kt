package neo.android.ctscroge.tjb

import PelviVia.ContextHolder
import ValviRel.AppInitializer
import android.app.Application
import coil.Coil

/** The application: runs the start-up steps of AppInitializer in the order they need. */
class App : Application() {

    private val initializer = AppInitializer()

    override fun onCreate() {
        super.onCreate()
        ContextHolder.getInstance().setContext(this)
        initializer.setUpApplication(this)
        Coil.setImageLoader(initializer.createComponent(this).imageLoader)
        initializer.tearDownApplication(this)
    }
}
