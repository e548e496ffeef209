/*
 * Declares a listener with one callback for signalling that something has completed.
 */
package app.progress

interface OnCompleteListener {
    fun onComplete()
}
