/*
 * Wraps one non-null flag string, exposed only through getFlagValue.
 */
package app.reward2

data class WalletCloseMessage(private val flag: String) {
    fun getFlagValue(): String {
        return flag
    }
}
