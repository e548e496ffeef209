/*
 * Holds one award step as icon and text resource ids.
 */
package Ef183Efff6f

data class NoviceAwardStepData(val iconRes: Int, val textRes: Int)
