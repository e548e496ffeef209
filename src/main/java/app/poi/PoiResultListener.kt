/*
 * Receives one page of station search results; the list may be null.
 */
package app.poi

interface PoiResultListener {
    fun onPoiResult(poiResultDataList: List<StationInfo>?, page: Int)
}
