package base

/** The close listener of the dialogs (app.base.CloseDismissListener) under the package the dialog factory imports. */
typealias CloseDismissListener = app.base.CloseDismissListener
