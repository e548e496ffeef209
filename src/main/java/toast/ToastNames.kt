package toast

// The toast helper under the name the coin reward listeners show their messages by
typealias Toasts = app.bridge.context.ToastHelper
