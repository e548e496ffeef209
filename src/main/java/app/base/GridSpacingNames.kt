package app.base

/** Even gaps of [spacing] between the cells of the three-column withdraw grids. */
fun GridSpacingDecoration(spacing: Int) = GridSpacingDecoration(3, spacing, spacing, false)
