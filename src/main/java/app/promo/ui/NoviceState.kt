/*
 * Holds a novice flag fixed at construction and read back through isNovice.
 */
package app.promo.ui

class NoviceState(private val novice: Boolean) {
    fun isNovice(): Boolean = novice
}
