package eventbus

/** The app's bus under the name the coin home's withdraw result asks the locator for. */
typealias EventChannel = EventBusCore
