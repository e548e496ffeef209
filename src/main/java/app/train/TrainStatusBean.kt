package app.train

/** The status answer (status, code, message, data) has the shape of [TrainPageBean]. */
typealias TrainStatusBean = TrainPageBean
