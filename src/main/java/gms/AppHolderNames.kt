package gms

import android.content.Context
import app.bridge.context.AppContextHolder
import app.bridge.context.AppHolder

/** The application, as the GMS withdraw dialog hands it to its error report. */
val AppHolder.app: Context? get() = AppContextHolder.context
