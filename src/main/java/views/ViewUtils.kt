package views

/** The show/hide helper under this package's name. */
typealias ViewUtils = app.bridge.context.ViewUtils
