/*
 * Holds a decoded response: its code, message and optional list of lines.
 */
package app.poi

data class LineInStationBeanData(val code: String, val msg: String, val data:List<LineInStation>?)
