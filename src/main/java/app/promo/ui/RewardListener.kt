/*
 * Single-method callback interface whose onReward takes no arguments and returns nothing.
 */
package app.promo.ui

interface RewardListener {
    fun onReward()
}
