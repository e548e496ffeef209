package appcontext

import android.view.View
import app.bridge.context.hideView as hide
import app.bridge.context.makeInvisible as invisible

/** The app holder's view helpers under the package the task reward dialog imports them from. */
object AppHolder {
    @JvmField
    val ViewUtils = app.bridge.context.ViewUtils
}

fun View?.hideView() = hide()
fun View?.makeInvisible() = invisible()
