package reward

/** app.draw's saveContent under the name the profile calls it by. */
object DrawStorage {
    @JvmStatic
    fun saveContent(content: String) = app.draw.saveContent(content)
}
