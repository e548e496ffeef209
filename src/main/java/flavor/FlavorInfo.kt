package flavor

/** The product flavour the app was built as. This build defines no flavours, so, as Android's BuildConfig.FLAVOR, it is empty. */
object FlavorInfo {
    @JvmStatic
    fun getCode(): String? = ""
}
