/*
 * Holds a package name and an integer position, both read-only.
 */
package app.poi

class PackageInfo(val pkName: String, val pos: Int)
