package common

/** The view helpers (app.bridge.context.ViewUtils) under the name the screens of this package import. */
typealias ViewUtils = app.bridge.context.ViewUtils
