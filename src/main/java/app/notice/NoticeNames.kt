package app.notice

/** Shows the hidden notice text [text] (decoded with [key]) as a toast through [target]. */
fun TRACK_EVENT(text: String, key: String, target: Any?) = app.bridge.context.ToastHelper.show(text, key, target)
