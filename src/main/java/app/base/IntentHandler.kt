/*
 * A single-method interface, so a lambda can handle an intent with its context.
 */
package app.base

import android.content.Context
import android.content.Intent

fun interface IntentHandler {
    fun handleIntent(context: Context, intent: Intent)
}
