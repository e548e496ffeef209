package util

/** The view helpers (app.bridge.context.ViewUtils) under the names the screens of this package import. */
typealias ViewHelper = app.bridge.context.ViewUtils
typealias ViewUtils = app.bridge.context.ViewUtils
