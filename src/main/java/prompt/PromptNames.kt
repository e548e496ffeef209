package prompt

// The toast helper under the name the cash-out dialog prompts by
typealias PromptToast = app.bridge.context.ToastHelper
