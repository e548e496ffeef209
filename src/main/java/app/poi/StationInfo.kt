/*
 * Holds a station's name, address, city, coordinates, error code and serving lines, and prints
 * them readably.
 */
package app.poi

import java.math.BigDecimal

open class StationInfo(
    val name: String?,
    val address: String?,
    val city: String?,
    val latitude: Double,
    val longitude: Double,
    val errorCode:Int?,
    var busNum :List<LineInStation>
) {
    override fun toString(): String {
        // BigDecimal shows each coordinate's exact double value. NaN is printed as is because
        // BigDecimal rejects it.
        return "locationName:$name, address: $address, city:$city, latitude:${if (latitude.isNaN()) latitude else BigDecimal(latitude)}, longitude:" +
            "${if (longitude.isNaN()) longitude else BigDecimal(longitude)} busNum:$busNum"
    }
}
