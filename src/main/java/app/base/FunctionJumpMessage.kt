/*
 * Immutable value carrying a function name; equality compares that name.
 */
package app.base

data class FunctionJumpMessage(val functionName: String)
