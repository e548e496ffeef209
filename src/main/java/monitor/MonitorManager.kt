package monitor

import PelteZo.EventTracker

/** The event tracker under the name and calls the coin withdraw dialog reports its guide and withdraw steps by. */
object MonitorManager {
    @JvmStatic fun onEvent(action: String) = EventTracker.reportEvent(action)
    @JvmStatic fun onUseEvent(action: String) = EventTracker.reportUserEvent(action)
    @JvmStatic fun onStageEvent(action: String) = EventTracker.reportEvent(action)
}
