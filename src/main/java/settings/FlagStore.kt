/*
 * Holds one process-wide mutable flag, false until a caller sets it.
 */
package settings

object FlagStore {
    var enabled: Boolean = false
}
