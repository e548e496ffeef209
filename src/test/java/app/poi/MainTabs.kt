package app.poi

import ad.gather.config.AppEnv
import app.base.BaseBindingFragment
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import storage.MMKVStore
import storage.StoreHolder

private val screens = mutableListOf<ActivityController<MainActivity>>()

/**
 * The main screen with [pages] for its tabs, handed to it as its feature list hands them (the real function names
 * are hidden, so these are named tab0, tab1, ... and titled by the tab titles in order).
 */
fun mainScreenWith(vararg pages: BaseBindingFragment<*>): MainActivity {
    storeAndContexts()
    val titles = listOf(R.string.tab_content, R.string.tab_date_range, R.string.tab_date_select, R.string.tab_weather)
    val screen = Robolectric.buildActivity(MainActivity::class.java).create()
    screen.get().getPageInfo().items.value = pages.mapIndexed { i, page ->
        TabInfo("tab$i", titles[i], R.drawable.ic_tab_content, R.drawable.ic_tab_content_selected, page, TabAdorn.NORMAL)
    }
    screens += screen
    return screen.start().resume().visible().get().also { ShadowLooper.idleMainLooper() }
}

/** The main screen with the tabs of its own feature list. */
fun mainScreen(): MainActivity = mainScreenController().get()

/** [mainScreen]'s controller, for tests that take the screen through its lifecycle. */
fun mainScreenController(): ActivityController<MainActivity> {
    storeAndContexts()
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }
}

/** Ends the screens started here, so that their pages' dialogs stop listening to the app-wide event bus. */
fun endMainScreens() {
    screens.forEach { it.pause().stop().destroy() }
    screens.clear()
}

private fun storeAndContexts() {
    val app = RuntimeEnvironment.getApplication()
    AppContextHolder.setContext(app)
    AppEnv.appContext = app
    MMKV.initialize(app, app.filesDir.absolutePath)
    StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("main-tabs", MMKV.MULTI_PROCESS_MODE)))
}
