package report

import PelteZo.EventTracker

/** Reports an event (its hidden name's parts) to the app's tracker. */
fun track(vararg parts: Any?) = EventTracker.track(*parts)
