package util

import app.bridge.context.ToastHelper

/** Tells the user of a failure: the toast of the text decoded from its two parts. */
fun report(text: String, key: String, target: Any?) = ToastHelper.show(text, key, target)
