package app.bridge.context

import android.view.ViewGroup
import kotlinx.coroutines.flow.Flow

/** The application context holder under the name the wallet reward screen reports its events with. */
typealias ContextHolder = AppContextHolder

/** Whether the view group's window has the focus, as a flow (the wallet reward screen collects it). */
fun ViewGroup.isVisible(): Flow<Boolean> = windowFocusFlow()
