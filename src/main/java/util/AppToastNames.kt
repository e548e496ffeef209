package util

// The toast helper under the name the cash-out dialog shows its hints by
typealias AppToast = app.bridge.context.ToastHelper
