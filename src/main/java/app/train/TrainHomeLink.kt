package app.train

/** A three-field home link (icon, title, url) is a [TrainHomeZnBean]. */
typealias TrainHomeLink = TrainHomeZnBean
