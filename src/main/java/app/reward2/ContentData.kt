/*
 * Holds the single text content carried in a response's data field.
 */
package app.reward2

data class ContentData(
    val content: String,
    )
