package app.adactivity

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView

// The small view, window and colour helpers the travel screen calls.

/** The intent's text extra [key], or [default]. */
fun Activity.intentExtra(key: String, default: String): String = intent.getStringExtra(key) ?: default

/** Lays the content out behind the system bars; [windowInsets] pads what must stay clear of them. */
fun Activity.enableEdgeToEdgeSimple() = WindowCompat.setDecorFitsSystemWindows(window, false)

/** Pads [view] by the system bars' insets when they are known; [whiteBgAndDarkText] gives dark status-bar icons. */
fun Activity.windowInsets(view: View, whiteBgAndDarkText: Boolean, block: BarInsets.() -> Unit) {
    WindowCompat.getInsetsController(window, view)?.isAppearanceLightStatusBars = whiteBgAndDarkText
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        BarInsets(v, insets.getInsets(WindowInsetsCompat.Type.systemBars())).block()
        insets
    }
}

/** The system bars' insets of one view, which it takes as padding plus an extra amount. */
class BarInsets(private val view: View, private val bars: androidx.core.graphics.Insets) {
    fun applyTopPadding(extra: Int) = view.updatePadding(top = bars.top + extra)
    fun applyBottomPadding(extra: Int) = view.updatePadding(bottom = bars.bottom + extra)
}

val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** A click listener that ignores a second click within half a second. */
fun View.onSafeClick(action: (View) -> Unit) {
    var last = Long.MIN_VALUE / 2
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            action(it)
        }
    }
}

/** Pads the view by [w] dp left and right and [h] dp top and bottom. */
fun View.padding(w: Int, h: Int) = setPadding(w.dp, h.dp, w.dp, h.dp)

fun TextView.rightDrawable(drawable: Drawable?) {
    drawable?.setBounds(0, 0, drawable.intrinsicWidth.coerceAtLeast(16.dp), drawable.intrinsicHeight.coerceAtLeast(16.dp))
    setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3])
}

/** Shows [toTop] once the list is scrolled down, and a click on it scrolls the list back to the top. */
fun RecyclerView.onAllScrolled(toTop: View) {
    toTop.visibility = View.GONE
    toTop.setOnClickListener { scrollToPosition(0) }
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            toTop.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
        }
    })
}

fun SolidColor(color: Int): Drawable = ColorDrawable(color)

/** A left-to-right gradient from [start] to [end]. */
fun Gradient(start: Int, end: Int): Drawable =
    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(start, end))

/** A rectangle filled with [fill] and outlined with [stroke]. */
fun Rectangle(fill: Int, stroke: Int): Drawable = GradientDrawable().apply {
    setColor(fill)
    setStroke(1.dp, stroke)
}

object ColorUtil {
    val TEXT_SOLID = Color.parseColor("#FFF5F5F5")
}

/** The travel screen's look: its header colours (hex without '#'), the label that goes back to the search, the extra row. */
object UmbrellaUtil {
    fun http() = "1E88E5"
    fun http2() = "64B5F6"
    fun imageResId(): CharSequence = "Change search"
    fun showKSheet() = false
}

/** A row of sort tabs of which one is chosen. */
object UINavigator {
    fun navigate(chosen: View, vararg others: View) {
        chosen.isSelected = true
        others.forEach { it.isSelected = false }
    }
}

enum class RouteSortType { FASTEST, CHEAPEST, DEPARTURE }

enum class FlightSortType { PRICE_LOW_HIGH, FASTEST, DURATION }
