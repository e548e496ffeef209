package feedback

/** The app's toasts (app.bridge.context.ToastHelper) under the name the withdraw screen imports them by. */
typealias ToastUtils = app.bridge.context.ToastHelper
