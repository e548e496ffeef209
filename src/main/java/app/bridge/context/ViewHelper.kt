package app.bridge.context

/** The view helpers under the name some screens import. */
typealias ViewHelper = ViewUtils
