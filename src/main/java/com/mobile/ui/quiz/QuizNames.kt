package com.mobile.ui.quiz

import app.base.ActivityCallback
import app.base.BaseBindingDialogFragment

/** The reward dialog's dismiss callback (setDismissListener) under the name the quiz sets it by. */
fun BaseBindingDialogFragment<*>.setOnDismissListener(listener: ActivityCallback?) = setDismissListener(listener)
