/*
 * Bundles the parsed flight entries that parseLineList returns as one value.
 */
package app.train

data class CollectionLineListData(val list: List<FlightInfo>)
