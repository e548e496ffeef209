/*
 * Holds one row's icon resource id and label text.
 */
package app.poi

class IconItem(val iconRes: Int, val label: String) {
}
