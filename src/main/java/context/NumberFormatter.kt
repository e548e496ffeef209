package context

/** Cash amounts rounded down to [n] decimals, under the name the coin withdraw dialog formats them by. */
object NumberFormatter {
    @JvmStatic fun formatAmount(value: Number, n: Int): Double = app.bridge.context.formatAmount(value, n)
}
