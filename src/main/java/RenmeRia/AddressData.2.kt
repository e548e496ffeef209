package RenmeRia

data class AddressData(
    val province: String,
    val city : String,
    val county : String,
    val lat : Double,
    val lon : Double
)
