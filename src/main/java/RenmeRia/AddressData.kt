/*
 * Holds an optional province, city, county and coordinates; toString labels them
 * DefaultAddressData.
 */
package RenmeRia

data class AddressData(
    val province: String?,
    val city: String?,
    val county: String?,
    val lat: Double?,
    val lon: Double?
) {
    override fun toString(): String {
        return "DefaultAddressData(province=$province, city=$city, county=$county, lat=$lat, lon=$lon)"
    }
}
