/*
 * Nullable wrapper around a list whose SolneRel entries may be null.
 */
package app.solnerel

data class SolneRelList(
    val ylist: List<SolneRel?>?
)
