package service

// The event bus under the name the coin withdraw dialog's ad callback posts its wallet event by
typealias AdService = eventbus.EventBusCore
