/*
 * Wraps a nullable code, message and AddressData; toString labels it DefaultAddress.
 */
package RenmeRia

data class AddressResponse(
    val code: Int?,
    val msg: String?,
    val data: AddressData?
) {
    override fun toString(): String {
        return "DefaultAddress(code=$code, msg=$msg, data=$data)"
    }
}
