package ads

/** A feed ad as the CSJ feed loader hands it out. */
typealias FeedAdItem = ads.text.ExpressFeed<Any>
