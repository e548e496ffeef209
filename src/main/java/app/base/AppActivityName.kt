package app.base

// The base screen under the name the withdraw progress dialog casts its host to
typealias AppActivity = AppContext
