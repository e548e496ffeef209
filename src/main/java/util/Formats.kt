package util

/** [format] filled with [index], e.g. a resource name numbered by position. */
fun formatIndexed(format: String, index: Int): String = String.format(format, index)
