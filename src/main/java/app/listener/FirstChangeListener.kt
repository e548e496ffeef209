/*
 * Single-method callback that hands its implementer a Boolean flag.
 */
package app.listener

interface FirstChangeListener {
    fun onFirstChanged(isFirst: Boolean)
}
