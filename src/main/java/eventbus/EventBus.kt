package eventbus

// The names under which the callers reach the one bus and its locator (EventBusCore and its companion)
typealias EventBus = EventBusCore
typealias ServiceLocator = EventBusCore
typealias EventBusProvider = EventBusCore
typealias EventBusHolder = EventBusCore
typealias EventBusInternal = EventBusCore
typealias BusProvider = EventBusCore
typealias EBus = EventBusCore
typealias AppScopeProvider = EventBusCore
typealias AppScopeViewModels = EventBusCore
typealias SharedScopeProvider = EventBusCore
