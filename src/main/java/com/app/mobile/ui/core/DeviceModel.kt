package com.app.mobile.ui.core

import android.os.Build

/** The device's model name, as the splash compares it. */
fun currentDeviceModel(): String = Build.MODEL
