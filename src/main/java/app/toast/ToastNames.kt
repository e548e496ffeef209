package app.toast

import app.bridge.context.ToastHelper

/** Shows this (hidden) text as a toast; the form the reward screen calls it in. */
fun String.showToast(key: String, context: Any?) = ToastHelper.showToast(this, key, context)

/** Shows a (hidden) error text as a toast. */
fun showErrorToast(text: String, key: String, target: Any?) = ToastHelper.showToast(text, key, target)
