/*
 * Extension helpers for views, activities and fragments: unit conversions, visibility, hit-area
 * growth, starting screens by type, text spans, looping animators, a window-focus flow and grid
 * spacing. None of them keeps state of its own, and each acts only on its receiver. The reflection
 * helpers print any exception and return without rethrowing it.
 */
package app.bridge.context

import app.base.ActivityTracker
import app.base.GridSpacingDecoration
import strings.StringDecoder
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.TouchDelegate
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Uses the system display density and adds 0.5 so that a later truncation rounds to the nearest
 * value. For example, 10f at density 2.75 gives 28.0.
 */
val Float.dpToPx: Float
    get() = this * Resources.getSystem().displayMetrics.density + 0.5F

/**
 * The three visibility helpers do nothing on a null view. GONE takes the view out of the layout,
 * while INVISIBLE keeps its space.
 */
fun View?.showView() {
    this?.visibility = View.VISIBLE
}

fun View?.hideView() {
    this?.visibility = View.GONE
}

fun View?.makeInvisible() {
    this?.visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isGone(): Boolean = visibility == View.GONE

/**
 * Grows the touchable area by size px on every side. The area is measured inside post so that
 * getHitRect sees the laid-out bounds. A parent holds one TouchDelegate, so a later call for
 * another child of the same parent replaces it. The cast throws if the parent is not a View.
 */
fun View.expandHitAreaOnParent(size: Int = 20) {
    val parentView = parent as View
    parentView.post {
        val delegateArea = Rect()
        this.getHitRect(delegateArea)
        delegateArea.top -= size
        delegateArea.bottom += size
        delegateArea.left -= size
        delegateArea.right += size
        parentView.touchDelegate = TouchDelegate(delegateArea, this)
    }
}

/**
 * Uses the same rounding as dpToPx, then truncates to an Int. For example, 8 at density 3.0 gives
 * 24.5, which becomes 24.
 */
fun Int.dpToPxInt(): Int {
    return (this * Resources.getSystem().displayMetrics.density + 0.5F).toInt()
}

/**
 * Starts T from an intent with no extras or flags. The three overloads differ only in where the
 * Context comes from.
 */
inline fun <reified T : AppCompatActivity> Context.startAppCompatActivity() {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : AppCompatActivity> AppCompatActivity.startAppCompatActivity() {
    startActivity(Intent(this, T::class.java))
}

/**
 * requireContext throws when the fragment is not attached.
 */
inline fun <reified T : AppCompatActivity> Fragment.startAppCompatActivity() {
    val context: Context = requireContext()
    startActivity(Intent(context, T::class.java))
}

/**
 * Colours and bolds the text strictly between the first startStr and the last endStr. For example,
 * "a[bc]d" with "[" and "]" spans indexes 2 to 4, which is "bc". If endStr is absent, the end
 * index is -1 and setSpan throws.
 */
fun String.highlightBetween(startStr: String, endStr: String, @ColorInt color: Int): SpannableStringBuilder {
    val startIndex = indexOf(startStr)
    val endIndex = lastIndexOf(endStr)
    val spannable = SpannableStringBuilder(this)
    spannable.setSpan(
        ForegroundColorSpan(color), startIndex + startStr.length, endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannable.setSpan(
        StyleSpan(Typeface.BOLD), startIndex + startStr.length, endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}

/**
 * Registration must happen before the activity is started, as the Activity Result API requires.
 * The returned launcher is then used to launch the intent.
 */
fun AppCompatActivity.registerActivityResultCallback(
    callback: (ActivityResult) -> Unit
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        callback(activityResult)
    }
}

/**
 * A fragment must likewise register before it is created.
 */
fun Fragment.registerFragmentActivityResultCallback(
    callback: (ActivityResult) -> Unit
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        callback(activityResult)
    }
}

/**
 * Resolving against this context's theme lets theme-dependent colour resources follow the current
 * theme.
 */
@ColorInt
fun Context.getColorCompat(@ColorRes resId: Int): Int
    = resources.getColor(resId, theme)

/**
 * Spins a full turn every 1500 ms at constant speed. The animated property's name comes from
 * StringDecoder. With repeat false, it plays a single turn.
 */
fun View.createSpinAnimator(repeat: Boolean = true): ObjectAnimator {
    val animator = ObjectAnimator.ofFloat(
        this,
        StringDecoder.Text.decode("", ""),
        0f, 360f
    )
    animator.duration = 1500
    if (repeat) {
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }
    animator.interpolator = LinearInterpolator()
    return animator
}

/**
 * Gives the same spin, but writes rotation in its own update listener, so no property name is
 * involved.
 */
fun View.createSpinValueAnimator(repeat: Boolean = true): ValueAnimator {
    val animator = ValueAnimator.ofFloat(0f, 360f)
    animator.duration = 1500
    animator.interpolator = LinearInterpolator()
    if (repeat) {
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }
    animator.addUpdateListener { animation ->
        rotation = animation.animatedValue as Float
    }
    return animator
}

fun View.createPulseAnimator(
    repeat: Boolean = true,
    animDuration: Long = 2000
): ValueAnimator {
    // The scale runs 1, 1.05, 1, 0.95, 1 in four equal legs, so each leg takes 500 ms at the
    // default 2000 ms.
    val animator = ValueAnimator.ofFloat(1f, 1.05f, 1f, 0.95f, 1f)
    animator.duration = animDuration
    animator.interpolator = LinearInterpolator()
    if (repeat) {
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }
    animator.addUpdateListener { animation ->
        val scale = animation.animatedValue as Float
        this.scaleX = scale
        this.scaleY = scale
    }
    return animator
}

/**
 * Moves through -10, 0, 10, 0 in 500 ms. With repeatCount 1 it plays twice, for 1000 ms in all.
 */
fun View.createShakeAnimator(): ValueAnimator {
    val animator = ObjectAnimator.ofFloat(
        this, StringDecoder.Text.decode("", ""),
        -10f, 0f, 10f, 0f
    )
    animator.duration = 500
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.repeatCount = 1
    animator.repeatMode = ValueAnimator.RESTART
    return animator
}

/**
 * When the fragment has no context yet, it falls back to ActivityTracker.instance.currentActivity.
 * If neither is available, or the activity is not an AppCompatActivity, nothing is shown.
 */
fun DialogFragment.showDialogFragment(tag: String = StringDecoder.Text.decode("", "")) {
    val context = context ?: ActivityTracker.instance.currentActivity
    if (context != null && context is AppCompatActivity) {
        val activity: AppCompatActivity = context as AppCompatActivity
        show(activity.supportFragmentManager, tag)
    }
}

/**
 * Emits a value only on a focus change, so nothing arrives on collection until focus next changes.
 * awaitClose removes the listener when the collector cancels.
 */
fun View.windowFocusFlow(): Flow<Boolean> = callbackFlow {
    val changeListener = ViewTreeObserver.OnWindowFocusChangeListener {
        hasFocus ->
        this@callbackFlow.trySend(hasFocus)
    }
    viewTreeObserver.addOnWindowFocusChangeListener(changeListener)
    awaitClose {
        viewTreeObserver.removeOnWindowFocusChangeListener(changeListener)
    }
}

/**
 * Both conversions add 0.5, so truncating the result gives the nearest value. For example, 30 px
 * at scaledDensity 2 gives 15.5.
 */
fun Float.pxToSp(context: Context): Float {
    val scaleDensity = context.resources.displayMetrics.scaledDensity
    return this / scaleDensity + 0.5f
}

fun Float.spToPx(context: Context): Float {
    val scaleDensity = context.resources.displayMetrics.scaledDensity
    return this * scaleDensity + 0.5f
}

/** dp to px, with the given context's density. */
fun Float.toPx(context: Context): Float = this * context.resources.displayMetrics.density

/**
 * The span covers the text as it is now. Text set afterwards is not struck through.
 */
fun TextView.applyStrikethrough() {
    val text = this.text
    val spannable = SpannableString(text)
    spannable.setSpan(
        StrikethroughSpan(),
        0,
        text.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = spannable
}

/**
 * Underlines only the first occurrence of targetText. Empty text, an empty target or a target that
 * is absent leaves the view unchanged.
 */
fun TextView.underlineText(targetText: String) {
    val str = this.text.toString()
    if (str.isEmpty() || !str.contains(targetText) || targetText.isEmpty()) return
    val spanString = SpannableString(str)
    val startIndex = str.indexOf(targetText)
    val endIndex = startIndex + targetText.length
    spanString.setSpan(
        UnderlineSpan(),
        startIndex,
        endIndex,
        0
    )
    this.text = spanString
}

// Resets the orientation stored in the activity's private info through reflection.
@SuppressLint("DiscouragedPrivateApi")
fun Activity.unlockScreenOrientation() {
    // The field's name is read through StringDecoder. Any failure is printed and leaves the
    // activity as it was.
    try {
        val field = Activity::class.java.getDeclaredField(StringDecoder.Text.decode("", ""))
        field.setAccessible(true)
        val activityInfo = field.get(this) as ActivityInfo
        // UNSPECIFIED lets the system choose the orientation.
        activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        field.setAccessible(false)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

// Reads a style array by reflection and passes it to a static ActivityInfo check.
@SuppressLint("DiscouragedPrivateApi")
fun Activity.hasHiddenStyleFlag(): Boolean {
    // exists stays false when any reflective step fails.
    var exists = false
    try {
        val clazz = Class.forName(StringDecoder.Text.decode("", ""))
        val field = clazz.getField(StringDecoder.Text.decode("", ""))
        val res = field.get(null)
        val ta = obtainStyledAttributes(res as IntArray)
        val m = ActivityInfo::class.java.getMethod(StringDecoder.Text.decode("", ""), TypedArray::class.java)
        m.setAccessible(true)
        // The method is invoked with a null receiver, so it must be static, and its Boolean result
        // becomes the answer.
        exists = m.invoke(null, ta) as Boolean
        m.setAccessible(false)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return exists
}

/**
 * Uses the same spacing both ways and no outer edges, split by column as GridSpacingDecoration
 * does.
 */
fun RecyclerView.addGridSpacing(spanCount: Int, spacing: Int) {
    addItemDecoration(
        GridSpacingDecoration(
            spanCount,
            spacing,
            spacing,
            false
        )
    )
}
