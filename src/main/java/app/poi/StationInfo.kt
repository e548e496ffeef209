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
        return "locationName:$name, address: $address, city:$city, latitude:${BigDecimal(latitude)}, longitude:" +
            "${BigDecimal(longitude)} busNum:$busNum"
    }
}
