/*
 * Single-method callback that receives each event as a string.
 */
package ads.loader

interface EventCallback {
    fun onEvent(event: String)
}
