/*
 * The reward for one sign-in day: its number and display text.
 */
package app.reward

data class SignInData(
    var day: Int = 0,
    var money: String = ""
)
