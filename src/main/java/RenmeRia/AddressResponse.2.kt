package RenmeRia

data class AddressResponse(
    val code: Int,
    val msg : String,
    val data : AddressData?
)
