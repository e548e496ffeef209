/*
 * Mutable holder of four text fields describing one train entry; any field can be reassigned after
 * construction.
 */
package app.train

data class TrainHomeBcBean(
    var trainIcon: String,
    var trainNumber: String,
    var trainTitle: String,
    var trainStation: String
)
