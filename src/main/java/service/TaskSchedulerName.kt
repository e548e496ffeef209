package service

// The event bus under the name the coin reward fragment's ad callback posts its task event by
typealias TaskScheduler = eventbus.EventBusCore
