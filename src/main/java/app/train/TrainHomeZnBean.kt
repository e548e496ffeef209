/*
 * Immutable value of three strings whose names match three of TrainHomeBean's six fields.
 */
package app.train

data class TrainHomeZnBean(val trainIcon: String, val trainTitle: String, val trainUrl: String)
