/*
 * Wraps a response status code and message with optional ContentData.
 */
package app.reward2

data class ContentResponse(
    val code: Int,
    val msg: String,
    val data: ContentData?
)
