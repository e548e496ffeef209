/*
 * Callback the agreement dialog invokes when its Al7962Allll button is tapped.
 */
package app.account

interface CancellationListener {
    fun onCancel()
}
