/*
 * Plain holder for an integer status and code, a message and a data string.
 */
package app.train

data class TrainPageBean(
    val status: Int,
    val code: Int,
    val message: String,
    val data: String
)
