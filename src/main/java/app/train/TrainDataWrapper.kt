/*
 * Immutable holder that groups a list of TrainStationInfo entries into one value.
 */
package app.train

data class TrainDataWrapper(
    val stations: List<TrainStationInfo>
)
