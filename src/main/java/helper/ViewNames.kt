package helper

/** The view helpers (app.bridge.context.ViewUtils) under the name the screens of this package import. */
typealias ViewHelper = app.bridge.context.ViewUtils
