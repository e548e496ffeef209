/*
 * Message holding one string flag; equality compares only that flag.
 */
package app.reward2

data class NoviceLargeDialogShowMessage(val flag: String)
