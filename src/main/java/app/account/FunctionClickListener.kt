/*
 * Receives the code of a tapped row from FunctionListAdapter.
 */
package app.account

interface FunctionClickListener {
    fun onFunctionClick(functionCode: Int)
}
