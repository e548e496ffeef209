package feedapi

/** A feed item (its data, view and tracking info) under the name the content feed's items implement. */
typealias AdItem = ads.text.ExpressFeed<Any>
