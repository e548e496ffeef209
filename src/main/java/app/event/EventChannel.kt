package app.event

/** The app's event bus under the name the withdraw dialog asks the locator for. */
typealias EventChannel = eventbus.EventBusCore
